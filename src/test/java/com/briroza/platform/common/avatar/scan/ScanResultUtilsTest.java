package com.briroza.platform.common.avatar.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.module.relationship.activity.UserDetailActivity;
import com.ixvenor.eop.login.SSOLoginActivity;
import com.jallaza.base.route.WebRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Logins;
import testing.Screens;
import testing.Servers;

/** Where a scanned text leads: PC login, a name card, a meeting room, or the web page itself. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultUtilsTest {

    @Test
    public void aScannedTextOpensTheScreenItsKindNames() {
        Servers.start();
        Intent sso = scan("http://pc.example/login?client=pc&uniqueSignKey=k1&tCode=2&appId=a9");
        assertEquals(SSOLoginActivity.class.getName(), sso.getComponent().getClassName());
        assertEquals("k1", sso.getStringExtra("uniqueSignKey"));
        assertEquals("a9", sso.getStringExtra("appId"));
        assertEquals(2, sso.getIntExtra("tCode", -1));

        Activity scanner = Logins.passwordScreen("13800000001");
        Intent invite = scan(ServerConfig.getInviteOutsideUrl() + "?userId=1000002");
        assertEquals(UserDetailActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("1000002", invite.getStringExtra("user_id"));
        assertTrue(scanner.isFinishing());

        // The app's own codes append "&type=..." to the share link (QRCodeActivity).
        String share = ServerConfig.getDownloadShare();
        Logins.passwordScreen("13800000001");
        Intent card = scan(share + "&type=1&userId=1000003");
        assertEquals("1000003", card.getStringExtra("user_id"));

        Intent room = scan(share + "&type=3&roomId=R7&roomName=A101");
        assertEquals("R7", room.getStringExtra("room_id"));
        assertEquals("A101", room.getStringExtra("room_name"));

        Logins.passwordScreen("13800000001");
        Intent page = scan("https://news.example/item?id=5");
        assertEquals("https://news.example/item?id=5", page.getStringExtra(WebRouter.KEY_JSBRIDGE_URL));
    }

    private static Intent scan(String text) {
        return Screens.onMain(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what was started before
            }
            ScanResultUtils.resolveByHms(text);
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
    }
}

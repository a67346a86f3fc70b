package com.jallaza.im.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briroza.platform.common.avatar.scan.ScanResultUtils;
import com.briroza.platform.common.constants.ServerConfig;
import com.google.gson.JsonObject;
import com.jallaza.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Waits;

/**
 * Joining a group by its scanned QR code: 张伟 (A_1000001, an ImPeer) owns a group with 王强 (A_1000003) and shows its
 * code; the app, logged in as 李娜 (A_1000002), scans it. A class of its own: ScanResultUtils opens the join screen
 * through ARouter, which keeps the first test's application for the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupActivityTest {
    private static final String APP_USER = "A_1000002";

    @Test
    public void aScannedGroupCodeOpensTheJoinScreenAndJoinsTheApp() {
        Logins.appAtIm();
        ImPeer zhang = ImPeer.logIn("13800000001");
        ImPeer wang = ImPeer.logIn("13800000003");
        // the login's screen is the top screen the scan result opens from
        Logins.passwordScreen("13800000002");

        // 张伟's group, without the app's user; its code as 张伟's app shows it.
        String groupId = zhang.imData("/fcWeb/group/groupAdmin/createGroup",
                "groupName=扫码加入&groupType=0&userIds=[\"A_1000003\"]").getAsString();
        JsonObject code = zhang.restData("/smb/rest/app/imGroupQRCode/getGroupQRCode", "groupId=" + groupId).getAsJsonObject();
        String scanned = ServerConfig.getDownloadShare() + "&type=0&optAccount=A_1000001&uniquenessKey="
                + code.get("uniquenessKey").getAsString() + "&validTime=" + code.get("validTime").getAsLong();
        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what was started before
            }
            ScanResultUtils.resolveByHms(scanned);
        });
        AtomicReference<Intent> started = new AtomicReference<>();
        try {
            Waits.until("the join screen", () -> {
                started.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                return started.get() != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; dialog " + Screens.onMain(() -> Screens.shownDialog() == null ? null
                    : Screens.texts(Screens.shownDialog())) + "; top " + Screens.onMain(() -> com.peldetor.common.AppManager.getInstance().getTopActivity())
                    + "; toast " + Screens.onMain(org.robolectric.shadows.ShadowToast::getTextOfLatestToast) + "; scanned " + scanned);
        }
        Intent joinIntent = started.get();
        assertEquals(JoinGroupActivity.class.getName(), joinIntent.getComponent().getClassName());
        JoinGroupActivity joining = Screens.launch(JoinGroupActivity.class, joinIntent);
        Screens.tap(joining.findViewById(R.id.group_join));
        wang.await("the app's user joining", p -> GroupJobsTest.inGroup(p, groupId) && p.get("msgType").getAsInt() == 20001
                && ImPeer.elem(p).get("userIds").toString().contains(APP_USER));
        Waits.until("the join screen closed into the chat", joining::isFinishing);
        assertTrue(zhang.groupInfo(groupId).get("groupMembers").toString().contains(APP_USER));
        zhang.close();
        wang.close();
    }
}

package com.jallaza.im.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import com.briroza.platform.common.constants.ServerConfig;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.group.ScanActivity;
import com.jallaza.im.ui.group.ScanResultActivity;
import com.peldetor.jsbridge.NormalWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import testing.ImPeer;
import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.ViewOfType;
import testing.Waits;

/**
 * The message tab's scan entry, logged in as 李娜 (A_1000002): 张伟 (A_1000001, an ImPeer) shows the code of a group
 * that holds her, and the scanner (the scan kit's stand-in camera view, handed the code's text) reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    private static final String APP_USER = "A_1000002";

    private static ImPeer zhang;

    @Before
    public void loggedIn() {
        Logins.appAtIm();
        RouteStarts.fromThisApp();
        zhang = ImPeer.open(zhang, "13800000001");
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aGroupsCodeScannedFromTheMessageTabOpensThatGroupsChat() throws ReflectiveOperationException {
        String name = "扫码进群" + System.nanoTime() % 10000;
        String groupId = zhang.imData("/fcWeb/group/groupAdmin/createGroup",
                "groupName=" + name + "&groupType=0&userIds=[\"" + APP_USER + "\"]").getAsString();
        JsonObject code = zhang.restData("/smb/rest/app/imGroupQRCode/getGroupQRCode", "groupId=" + groupId)
                .getAsJsonObject();
        String scanned = ServerConfig.getDownloadShare() + "&type=0&optAccount=" + zhang.imNo + "&uniquenessKey="
                + code.get("uniquenessKey").getAsString() + "&validTime=" + code.get("validTime").getAsLong();

        Application app = RuntimeEnvironment.getApplication();
        // the scanner's camera (and its microphone, in the same permission group) granted, as a device's user would
        Screens.onMainDo(() -> shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(app, MainActivity.class));
        MainActivity main = screen.get();
        Waits.until("the message tab's menu", () -> main.findViewById(R.id.menu) != null);
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(main.findViewById(R.id.menu));
        });
        String scan = app.getString(R.string.conversation_scan);
        // The menu's scan entry is found and tapped in one turn.
        Waits.until("the menu's scan entry tapped", () -> {
            PopupWindow menu = shadowOf(app).getLatestPopupWindow();
            if (menu == null || !menu.isShowing()) {
                return false;
            }
            android.view.ViewGroup entries = menu.getContentView().findViewById(R.id.menu_parent);
            if (entries == null || !Screens.texts(entries).contains(scan)) {
                return false;
            }
            return Screens.drawn(Screens.row(entries, scan)).performClick();
        });
        AtomicReference<Intent> started = new AtomicReference<>();
        Waits.until("the scanner started", () -> {
            started.set(shadowOf(app).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(ScanActivity.class.getName(), started.get().getComponent().getClassName());
        ScanActivity scanner = Screens.launch(ScanActivity.class, started.get());

        scan(scanner, scanned);
        AtomicReference<Intent> chat = new AtomicReference<>();
        try {
            Waits.until("the group's chat started", () -> {
                chat.set(shadowOf(scanner).getNextStartedActivity());
                return chat.get() != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; dialog " + Screens.onMain(() -> Screens.shownDialog() == null
                    ? null : Screens.texts(Screens.shownDialog())) + "; toast "
                    + Screens.onMain(org.robolectric.shadows.ShadowToast::getTextOfLatestToast) + "; scanned " + scanned);
        }
        assertEquals(ChattingActivity.class.getName(), chat.get().getComponent().getClassName());
        assertEquals(groupId, chat.get().getStringExtra(ChattingActivity.SESSION));
        assertTrue(Screens.onMain(scanner::isFinishing));
    }

    @Test
    public void aCodeOfAGroupDisbandedSinceItWasShownTellsSoAndOpensNothing() throws ReflectiveOperationException {
        String groupId = zhang.imData("/fcWeb/group/groupAdmin/createGroup",
                "groupName=已解散" + System.nanoTime() % 10000 + "&groupType=0&userIds=[\"A_1000003\"]").getAsString();
        JsonObject code = zhang.restData("/smb/rest/app/imGroupQRCode/getGroupQRCode", "groupId=" + groupId)
                .getAsJsonObject();
        zhang.imData("/fcWeb/group/groupAdmin/disbandGroup", "groupId=" + groupId);
        String scanned = ServerConfig.getDownloadShare() + "&type=0&optAccount=" + zhang.imNo + "&uniquenessKey="
                + code.get("uniquenessKey").getAsString() + "&validTime=" + code.get("validTime").getAsLong();

        Application app = RuntimeEnvironment.getApplication();
        ScanActivity scanner = Screens.launch(ScanActivity.class, new Intent(app, ScanActivity.class));
        scan(scanner, scanned);
        String disbanded = app.getString(R.string.group_dissmiss_tip);
        Waits.until("the disbanded group's dialog", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).contains(disbanded));
        org.junit.Assert.assertNull(Screens.onMain(() -> shadowOf(scanner).getNextStartedActivity()));
        org.junit.Assert.assertFalse(Screens.onMain(scanner::isFinishing));
    }

    @Test
    public void aPlainTextScannedIsShownOnTheResultScreen() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        ScanActivity scanner = Screens.launch(ScanActivity.class, new Intent(app, ScanActivity.class));
        scan(scanner, "三楼会议室 A-302");
        AtomicReference<Intent> started = new AtomicReference<>();
        Waits.until("the result screen started", () -> {
            started.set(shadowOf(scanner).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(ScanResultActivity.class.getName(), started.get().getComponent().getClassName());
        ScanResultActivity result = Screens.launch(ScanResultActivity.class, started.get());
        assertEquals(app.getString(R.string.scan_result_tip) + "三楼会议室 A-302", Screens.onMain(() ->
                ((android.widget.TextView) result.findViewById(R.id.content)).getText().toString()));
    }

    @Test
    public void anOutsideWebLinkScannedOpensInTheAppsWebPageWithoutTheUsersToken() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        ScanActivity scanner = Screens.launch(ScanActivity.class, new Intent(app, ScanActivity.class));
        scan(scanner, "https://www.example.org/a");
        // the page is started from the app (the route names no context)
        AtomicReference<Intent> started = new AtomicReference<>();
        Waits.until("the web page started", () -> {
            started.set(shadowOf(app).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals("the link as scanned, nothing of the user's added", "https://www.example.org/a",
                started.get().getStringExtra(WebRouter.KEY_JSBRIDGE_URL));
        assertEquals(NormalWebActivity.class.getName(), started.get().getComponent().getClassName());
    }

    /** The scanner's camera view reads the text (the stand-in has no camera; its callback is what the camera would call). */
    private static void scan(ScanActivity scanner, String text) throws ReflectiveOperationException {
        RemoteView camera = Screens.onMain(() -> ViewOfType.find(scanner.getWindow().getDecorView(), RemoteView.class));
        java.lang.reflect.Field callback = RemoteView.class.getDeclaredField("onResultCallback");
        callback.setAccessible(true);
        OnResultCallback reader = (OnResultCallback) callback.get(camera);
        Screens.onMainDo(() -> {
            while (shadowOf(scanner).getNextStartedActivity() != null) {
                // what was started before
            }
            reader.onResult(new HmsScan[]{new HmsScan(text, HmsScan.QRCODE_SCAN_TYPE)});
        });
    }
}

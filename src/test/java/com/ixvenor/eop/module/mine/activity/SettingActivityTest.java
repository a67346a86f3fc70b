package com.ixvenor.eop.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.test.R;
import com.peldetor.lib_flutter_router.FlutterPageActivity;
import com.peldetor.lib_flutter_router.PageRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** Settings, as the drawer opens them for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @After
    public void leave() {
        Screens.closeAll();
    }

    @Test
    public void loggingOutEndsTheServersSessionAndOpensTheLoginScreens() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000002", "Abc67890");
        Waits.until("the login", () -> shadowOf(login).getNextStartedActivity() != null);
        String token = CommonHelper.getToken();

        SettingActivity screen = Screens.launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(screen.findViewById(android.R.id.content), "退出登录"))));
        Screens.confirmDialog("the logout question");

        Waits.until("the login screens", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PhoneCheckActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CommonHelper.isLogin());
        Waits.until("the server's logout", () -> Servers.start().store().session(token) == null);
    }

    /** A dialog shown over the logout question closes it; the closed question dismissed once more leaves the new one. */
    @Test
    public void aDialogShownOverTheLogoutQuestionStaysWhenTheQuestionIsDismissedAgain() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000002", "Abc67890");
        Waits.until("the login", () -> shadowOf(login).getNextStartedActivity() != null);
        SettingActivity screen = Screens.launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(screen.findViewById(android.R.id.content), "退出登录"))));
        Dialog question = Screens.onMain(ShadowDialog::getLatestDialog);

        Dialog next = Screens.onMain(() -> {
            Dialog shown = new PeldetorAlertDialog.Builder(screen).setTitle(R.string.user_setting_logout_confirm).create();
            shown.show();
            question.dismiss();
            return shown;
        });
        assertFalse(Screens.onMain(question::isShowing));
        assertTrue(Screens.onMain(next::isShowing));
    }

    @Test
    public void theDeviceRowOpensTheDevicesPage() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000002", "Abc67890");
        Waits.until("the login", () -> shadowOf(login).getNextStartedActivity() != null);
        SettingActivity screen = Screens.launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // tapped where the row is drawn
        FlutterPageActivity page = Screens.tapOpen(screen, Screens.onMain(() -> Screens.tapTarget(
                Screens.shownText(screen.findViewById(R.id.device_rl), "设备管理"))));
        assertEquals(PageRouter.URL.FLUTTER_ROUTER_DEVICE, page.getContainerUrl());
    }
}

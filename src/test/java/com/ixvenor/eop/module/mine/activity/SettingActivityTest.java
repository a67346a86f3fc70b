package com.ixvenor.eop.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** Settings, as the drawer opens them for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void loggingOutEndsTheServersSessionAndOpensTheLoginScreens() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000002", "Abc67890");
        Waits.until("the login", () -> shadowOf(login).getNextStartedActivity() != null);
        String token = CommonHelper.getToken();

        SettingActivity screen = Screens.launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Screens.onMainDo(() -> screen.findViewById(R.id.logout).performClick());
        Screens.confirmDialog("the logout question");

        Waits.until("the login screens", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PhoneCheckActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CommonHelper.isLogin());
        Waits.until("the server's logout", () -> Servers.start().store().session(token) == null);
    }
}

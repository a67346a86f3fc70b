package com.ixvenor.eop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.test.databinding.ActivityLogin3Binding;
import com.ixvenor.eop.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Logins;
import testing.Servers;
import testing.Waits;

/** Password login from its screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Before
    public void servers() {
        Servers.start();
    }

    @Test
    public void passwordLoginOpensTheMainScreen() {
        Login3Activity screen = Logins.logIn("13800000001", "Abc12345");

        Waits.until("the main screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CommonHelper.isLogin());
    }

    @Test
    public void wrongPasswordStaysAndOffersTheForgottenPasswordDialog() {
        Login3Activity screen = Logins.logIn("13800000001", "wrong-password");

        Waits.until("the forgotten-password dialog", () -> Boolean.TRUE.equals(Logins.binding(screen).getModel().mDialog.getValue()));
        assertFalse(CommonHelper.isLogin());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}

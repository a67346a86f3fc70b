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

import testing.Servers;
import testing.Waits;

/** Password login from its screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Before
    public void servers() {
        Servers.start();
    }

    private Login3Activity passwordScreen(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login3Activity.class)
                .putExtra(LoginConfigCode.EXTRA_PHONE, phone)
                .putExtra(LoginConfigCode.EXTRA_CORP_NAME, "星河科技")
                .putExtra(LoginConfigCode.EXTRA_CORP_ID, "1001");
        return Robolectric.buildActivity(Login3Activity.class, intent).setup().get();
    }

    private static ActivityLogin3Binding binding(Login3Activity screen) {
        return DataBindingUtil.findBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void passwordLoginOpensTheMainScreen() {
        Login3Activity screen = passwordScreen("13800000001");
        ActivityLogin3Binding binding = binding(screen);
        binding.password.setText("Abc12345");
        binding.getModel().openProtocol();

        Waits.until("the main screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CommonHelper.isLogin());
    }

    @Test
    public void wrongPasswordStaysAndOffersTheForgottenPasswordDialog() {
        Login3Activity screen = passwordScreen("13800000001");
        ActivityLogin3Binding binding = binding(screen);
        binding.password.setText("wrong-password");
        binding.getModel().openProtocol();

        Waits.until("the forgotten-password dialog", () -> Boolean.TRUE.equals(binding.getModel().mDialog.getValue()));
        assertFalse(CommonHelper.isLogin());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}

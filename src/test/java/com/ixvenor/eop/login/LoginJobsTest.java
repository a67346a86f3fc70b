package com.ixvenor.eop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityPhoneCheckBinding;
import com.ixvenor.eop.test.databinding.ActivityPhoneVerifyBinding;
import com.ixvenor.eop.ui.main.MainActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** Password login from its screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Before
    public void servers() {
        Servers.start();
    }

    private static String routeFor(String phone) {
        PhoneCheckActivity screen = Screens.launch(PhoneCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
        ActivityPhoneCheckBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.phone));
        Screens.onMainDo(() -> {
            binding.getViewModel().setPhone(phone);
            binding.getViewModel().check();
        });
        AtomicReference<Intent> next = new AtomicReference<>();
        // the screen first asks for the phone-state permission (one-tap login); the next screen follows
        Waits.until("the next login screen", () -> {
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                next.set(started);
            }
            return next.get() != null;
        });
        return next.get().getComponent().getClassName();
    }

    @Test
    public void phoneCheckSendsAPasswordUserToThePasswordScreenAndAnSmsUserToTheCodeScreen() {
        assertEquals(Login3Activity.class.getName(), routeFor("13800000002"));
        assertEquals(PhoneVerifyActivity.class.getName(), routeFor("13800000003"));
    }

    @Test
    public void smsLoginWithTheIssuedCodeGoesOnToSetAPassword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class)
                .putExtra("phone", "13800000003").putExtra("key_sms_code_type", 11).putExtra("corp_id", "1001");
        PhoneVerifyActivity screen = Screens.launch(PhoneVerifyActivity.class, intent);
        ActivityPhoneVerifyBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.web_view));
        Screens.onMainDo(() -> binding.getModel().getCode());
        Waits.until("the code", () -> Servers.start().store().smsCode("13800000003") != null);

        Screens.onMainDo(() -> {
            binding.getModel().mCode.setValue(Servers.start().store().smsCode("13800000003"));
            binding.getModel().openProtocol();
        });
        Waits.until("the policy dialog", () -> Screens.shownDialog() != null);
        Screens.onMainDo(() -> Screens.shownDialog().findViewById(R.id.dialog_confirm).performClick());

        Waits.until("the set-password screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SetPasswordActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CommonHelper.isLogin());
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

package testing;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.login.LoginConfigCode;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityLogin3Binding;

import org.robolectric.RuntimeEnvironment;

/** The password screen as PhoneCheckActivity opens it for a phone of corp 1001, and a password typed into it. */
public final class Logins {
    private Logins() {
    }

    public static Login3Activity passwordScreen(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login3Activity.class)
                .putExtra(LoginConfigCode.EXTRA_PHONE, phone)
                .putExtra(LoginConfigCode.EXTRA_CORP_NAME, "星河科技")
                .putExtra(LoginConfigCode.EXTRA_CORP_ID, "1001");
        return Screens.launch(Login3Activity.class, intent);
    }

    public static ActivityLogin3Binding binding(Login3Activity screen) {
        return DataBindingUtil.findBinding(screen.findViewById(R.id.password));
    }

    /** Types the password and taps login (which first accepts the protocol). */
    public static Login3Activity logIn(String phone, String password) {
        Login3Activity screen = passwordScreen(phone);
        ActivityLogin3Binding binding = binding(screen);
        Screens.onMainDo(() -> {
            binding.password.setText(password);
            binding.getModel().openProtocol();
        });
        return screen;
    }
}

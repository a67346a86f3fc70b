package testing;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.login.LoginConfigCode;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityLogin3Binding;

import com.briroza.platform.common.helper.CommonHelper;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.imsdk.client.config.ConfigProvider;

import org.robolectric.RuntimeEnvironment;

import stubs.server.ImServer;

import static org.robolectric.Shadows.shadowOf;

/** The password screen as PhoneCheckActivity opens it for a phone of corp 1001, and a password typed into it. */
public final class Logins {
    private Logins() {
    }

    public static Login3Activity passwordScreen(String phone) {
        return passwordScreen(phone, "星河科技", "1001");
    }

    /** The password screen as PhoneCheckActivity opens it after the user chose the corp corpId. */
    public static Login3Activity passwordScreen(String phone, String corpName, String corpId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login3Activity.class)
                .putExtra(LoginConfigCode.EXTRA_PHONE, phone)
                .putExtra(LoginConfigCode.EXTRA_CORP_NAME, corpName)
                .putExtra(LoginConfigCode.EXTRA_CORP_ID, corpId);
        return Screens.launch(Login3Activity.class, intent);
    }

    public static ActivityLogin3Binding binding(Login3Activity screen) {
        return DataBindingUtil.findBinding(screen.findViewById(R.id.password));
    }

    /** Types the password and taps login (which first accepts the protocol). */
    public static Login3Activity logIn(String phone, String password) {
        return logIn(passwordScreen(phone), password);
    }

    public static Login3Activity logIn(String phone, String password, String corpName, String corpId) {
        return logIn(passwordScreen(phone, corpName, corpId), password);
    }

    private static Login3Activity logIn(Login3Activity screen, String password) {
        ActivityLogin3Binding binding = binding(screen);
        Screens.onMainDo(() -> {
            binding.password.setText(password);
            binding.getModel().openProtocol();
        });
        return screen;
    }

    /** Logs in and returns the password screen once the login opened the main screen, with that start taken off. */
    public static Login3Activity loggedInScreen(String phone, String password) {
        Login3Activity screen = logIn(phone, password);
        Waits.until("the login", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Screens.onMainDo(() -> {
            while (shadowOf(screen).getNextStartedActivity() != null) {
                // the main screen the login opened
            }
        });
        return screen;
    }

    /**
     * Logs in through the password screen, on to the main screen, and returns once the app's IM SDK is logged in as
     * that user. The app logs in to IM only when it is not already logged in (IMLoginUseCase); when an earlier test
     * left it logged in as someone else, this logs it in again as the app does, with the user's IM number and sig.
     */
    public static void logInToIm(String phone, String password) {
        logInToIm(logIn(phone, password));
    }

    /** As logInToIm(phone, password), into the corp chosen on the phone check. */
    public static void logInToIm(String phone, String password, String corpName, String corpId) {
        logInToIm(logIn(phone, password, corpName, corpId));
    }

    private static void logInToIm(Login3Activity screen) {
        Waits.until("the main screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        String imNo = Screens.onMain(() -> CommonHelper.getLoginConfig().getmUserInfo().getImNo());
        // Tried twice: a logout an earlier test made may still be finishing and end the first try.
        for (int attempt = 1; ; attempt++) {
            Screens.onMainDo(() -> {
                if (!loggedInToIm(imNo)) {
                    SDKCoreProxy.getInstance().release();
                    SDKCoreProxy.getInstance().loginIM(imNo, CommonHelper.getSig(), String.valueOf(CommonHelper.getCropId()));
                }
            });
            try {
                Waits.until("the IM login as " + imNo, () -> loggedInToIm(imNo));
                return;
            } catch (AssertionError notYet) {
                if (attempt == 2) {
                    throw notYet;
                }
            }
        }
    }

    /**
     * The stand-in servers started, and the app logged in as 李娜 (A_1000002) up to its link at the IM server. Each test's
     * application starts without the REST login (its stored settings), while the IM SDK's link lives on.
     */
    public static void appAtIm() {
        Servers.start();
        logInToIm("13800000002", "Abc67890");
        Waits.untilHere("the app's link at the server", () -> ImServer.online("A_1000002"));
    }

    public static boolean loggedInToIm(String imNo) {
        return SDKCoreProxy.getInstance().isLoginIM() && imNo.equals(ConfigProvider.getInstance().getLoginConfig().getAccount());
    }
}

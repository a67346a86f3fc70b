package com.ixvenor.eop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityPhoneCheckBinding;
import com.ixvenor.eop.ui.main.MainActivity;
import com.umeng.umverify.UMVerifyHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The ways in besides phone and password: corp entry pages, one-tap login, a scanned login. */
@RunWith(RobolectricTestRunner.class)
public class LoginEntryJobsTest {
    @Before
    public void servers() {
        Servers.start();
    }

    @After
    public void noSim() {
        UMVerifyHelper.insertSim(null);
        Screens.closeAll();
    }

    /** The next screen the activity started, past the permission requests it makes first. */
    private static Intent nextScreen(Activity screen, String what) {
        AtomicReference<Intent> next = new AtomicReference<>();
        Waits.until(what, () -> {
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                next.set(started);
            }
            return next.get() != null;
        });
        return next.get();
    }

    /**
     * Taps the confirm button of the dialog that shows one. The screen's loading popup is a dialog too, shown and
     * gone around the request, so the latest dialog is not always the one asked for.
     */
    private static void confirmDialog(String what) {
        AtomicReference<View> confirm = new AtomicReference<>();
        Waits.until(what, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View button = dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(R.id.dialog_confirm) : null;
                if (button != null) {
                    confirm.set(button);
                }
            }
            return confirm.get() != null;
        });
        Screens.tap(confirm.get());
    }

    private static PhoneCheckActivity phoneCheck() {
        return Screens.launch(PhoneCheckActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
    }

    private static PhoneCheckViewModel model(PhoneCheckActivity screen) {
        ActivityPhoneCheckBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.phone));
        return binding.getViewModel();
    }

    @Test
    public void anUnknownPhoneIsOfferedTheCorpEntryPageForItsNumber() {
        PhoneCheckActivity screen = phoneCheck();
        Screens.onMainDo(() -> {
            model(screen).setPhone("13700000009");
            Screens.tap(screen.findViewById(R.id.login_button));
        });
        confirmDialog("the join-a-corp offer");

        Intent entry = nextScreen(screen, "the corp entry page");
        assertEquals(CorpEntryActivity.class.getName(), entry.getComponent().getClassName());
        String url = entry.getStringExtra("url");
        assertTrue(url, url.startsWith(ServerConfig.getCropEntry() + "?telephone=13700000009&mobileArea=86"));
        CorpEntryActivity page = Screens.launch(CorpEntryActivity.class, entry);
        assertEquals(url, Screens.onMain(() -> shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl()));
    }

    @Test
    public void theCorpListPagesChoiceLogsIntoThatCorpAndOpensTheMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorpEntryActivity.class)
                .putExtra("url", ServerConfig.getCropList() + "?telephone=13800000001&mobileArea=86");
        CorpEntryActivity screen = Screens.launch(CorpEntryActivity.class, intent);
        CorpEntryActivity.PreViewJs page = Screens.onMain(() -> (CorpEntryActivity.PreViewJs)
                shadowOf((WebView) screen.findViewById(R.id.webView)).getJavascriptInterface("jsNativeInterface"));
        // what the page hands the app once the user chose a corp on it
        page.doLogin("{\"corpId\":\"1001\",\"userId\":\"1000001\",\"mobile\":\"13800000001\",\"loginType\":3}");

        assertEquals(MainActivity.class.getName(), nextScreen(screen, "the main screen").getComponent().getClassName());
        assertEquals("1000001", Servers.start().store().session(CommonHelper.getToken()).userId());
        assertEquals(1001L, CommonHelper.getCropId());
    }

    @Test
    public void oneTapLoginWithTheCarriersTokenOpensTheMainScreen() {
        UMVerifyHelper.insertSim(Servers.start().store().carrierToken("13800000002"));
        PhoneCheckActivity screen = phoneCheck();
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(screen.findViewById(android.R.id.content), "本机号码一键登录"))));

        assertEquals(MainActivity.class.getName(), nextScreen(screen, "the main screen").getComponent().getClassName());
        assertEquals("1000002", Servers.start().store().session(CommonHelper.getToken()).userId());
    }

    @Test
    public void oneTapRegistersANewNumberAfterTheAgreementAndRefusesATokenTheCarrierDidNotIssue() {
        UMVerifyHelper.insertSim("forged-token");
        PhoneCheckActivity refused = phoneCheck();
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(refused.findViewById(android.R.id.content), "本机号码一键登录"))));
        Waits.until("the refusal", () -> "本机号码校验失败，请使用其他方式登录".equals(model(refused).mToast.getValue()));
        assertFalse(CommonHelper.isLogin());

        UMVerifyHelper.insertSim(Servers.start().store().carrierToken("13700000010"));
        PhoneCheckActivity screen = phoneCheck();
        Screens.tap(Screens.onMain(() -> screen.findViewById(R.id.tv_new_user_register)));
        confirmDialog("the user agreement");

        assertEquals(MainActivity.class.getName(), nextScreen(screen, "the main screen").getComponent().getClassName());
        assertNotNull(Servers.start().store().session(CommonHelper.getToken()));
        assertEquals("13700000010", CommonHelper.getLoginConfig().getmUserInfo().getPhone());
    }

    @Test
    public void aScannedLoginIsConfirmedForTheOtherClientAndACancelSendsNothing() {
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        nextScreen(login, "the main screen");
        String key = Servers.start().store().newSsoKey();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanLoginActivity.class)
                .putExtra("unqueSign", key).putExtra("appName", "网页版");

        ScanLoginActivity cancelled = Screens.launch(ScanLoginActivity.class, intent);
        Screens.tap(Screens.onMain(() -> cancelled.findViewById(R.id.cancle)));
        assertTrue(cancelled.isFinishing());
        assertNull(Servers.start().store().ssoUser(key));

        ScanLoginActivity screen = Screens.launch(ScanLoginActivity.class, intent);
        Screens.tap(Screens.onMain(() -> screen.findViewById(R.id.login)));
        Waits.until("the other client signed in", () -> Servers.start().store().ssoUser(key) != null);
        assertEquals("1000001", Servers.start().store().ssoUser(key));
        Waits.until("the confirm screen closed", screen::isFinishing);
    }
}

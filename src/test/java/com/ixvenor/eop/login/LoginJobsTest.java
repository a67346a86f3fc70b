package com.ixvenor.eop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.identify.geely.GeelyIdentifyActivity;
import com.ixvenor.eop.login.bean.PhoneAreaBean;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityInviteCodeBinding;
import com.ixvenor.eop.test.databinding.ActivityPhoneCheckBinding;
import com.ixvenor.eop.test.databinding.ActivityPhoneVerifyBinding;
import com.ixvenor.eop.test.databinding.ActivitySetPasswordBinding;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.core.ChannelManager;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.java_websocket.client.WebSocketClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Logins;
import testing.OtherPhone;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The login jobs from their screens against the stand-in servers. */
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
            Screens.tap(binding.loginButton);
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

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void phoneCheckSendsAPasswordUserToThePasswordScreenAndAnSmsUserToTheCodeScreen() {
        assertEquals(Login3Activity.class.getName(), routeFor("13800000002"));
        assertEquals(PhoneVerifyActivity.class.getName(), routeFor("13800000003"));
    }

    /** The code screen as PhoneCheckActivity opens it for an SMS user of corp 1001, once it has had the code sent. */
    private static PhoneVerifyActivity codeSent(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class)
                .putExtra("phone", phone).putExtra("key_sms_code_type", 11).putExtra("corp_id", "1001");
        PhoneVerifyActivity screen = Screens.launch(PhoneVerifyActivity.class, intent);
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(screen.findViewById(android.R.id.content), "获取验证码"))));
        Waits.until("the code", () -> Servers.start().store().smsCode(phone) != null);
        return screen;
    }

    private static ActivityPhoneVerifyBinding codeBinding(PhoneVerifyActivity screen) {
        return DataBindingUtil.findBinding(screen.findViewById(R.id.web_view));
    }

    /** Types the code and taps login. */
    private static void enterCode(PhoneVerifyActivity screen, String code) {
        Screens.onMainDo(() -> {
            codeBinding(screen).getModel().mCode.setValue(code);
            Screens.tap(codeBinding(screen).tvNext);
        });
    }

    /** Accepts the user agreement the code login shows once the server took the code. */
    private static void acceptAgreement() {
        Screens.confirmDialog("the user agreement");
    }

    private static Intent nextScreen(Activity screen, String what) {
        Waits.until(what, () -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void smsLoginWithTheIssuedCodeGoesOnToSetAPassword() {
        PhoneVerifyActivity screen = codeSent("13800000003");
        enterCode(screen, Servers.start().store().smsCode("13800000003"));
        acceptAgreement();

        assertEquals(SetPasswordActivity.class.getName(), nextScreen(screen, "the set-password screen").getComponent().getClassName());
        assertTrue(CommonHelper.isLogin());
    }

    @Test
    public void smsLoginRefusesACodeTheServerDidNotIssue() {
        PhoneVerifyActivity screen = codeSent("13800000001");
        String issued = Servers.start().store().smsCode("13800000001");
        enterCode(screen, issued.equals("000000") ? "111111" : "000000");

        Waits.until("the refusal", () -> "验证码错误或已过期".equals(codeBinding(screen).getModel().mToast.getValue()));
        assertEquals("", codeBinding(screen).getModel().mCode.getValue());
        assertFalse(CommonHelper.isLogin());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aPasswordSetAfterTheSmsCodeOpensTheMainScreenAndLogsInNextTime() {
        PhoneVerifyActivity verify = codeSent("13800000005");
        enterCode(verify, Servers.start().store().smsCode("13800000005"));
        acceptAgreement();
        Intent setPassword = nextScreen(verify, "the set-password screen");

        SetPasswordActivity screen = Screens.launch(SetPasswordActivity.class, setPassword);
        ActivitySetPasswordBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.code));
        Screens.onMainDo(() -> {
            binding.code.setText("Xyz24680");
            Screens.tap(Screens.tapTarget(Screens.shownText(screen.findViewById(android.R.id.content), "完成")));
        });
        assertEquals(MainActivity.class.getName(), nextScreen(screen, "the main screen").getComponent().getClassName());

        Login3Activity login = Logins.logIn("13800000005", "Xyz24680");
        assertEquals(MainActivity.class.getName(), nextScreen(login, "the main screen").getComponent().getClassName());
    }

    @Test
    public void aForgottenPasswordIsResetFromThePasswordScreenWithTheSmsCode() {
        Login3Activity login = Logins.passwordScreen("13800000002");
        Screens.onMainDo(() -> Logins.binding(login).getModel().toForgetPwd());
        Intent forgot = nextScreen(login, "the code screen");
        assertEquals(LoginConfigCode.SMS_CODE_SET_PASSWORD, forgot.getIntExtra("key_sms_code_type", 0));

        PhoneVerifyActivity verify = Screens.launch(PhoneVerifyActivity.class, forgot);
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(verify.findViewById(android.R.id.content), "获取验证码"))));
        Waits.until("the code", () -> Servers.start().store().smsCode("13800000002") != null);
        enterCode(verify, Servers.start().store().smsCode("13800000002"));
        acceptAgreement();
        SetPasswordActivity screen = Screens.launch(SetPasswordActivity.class, nextScreen(verify, "the set-password screen"));
        ActivitySetPasswordBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.code));
        Screens.onMainDo(() -> {
            binding.code.setText("Ab1");
            Screens.tap(Screens.tapTarget(Screens.shownText(screen.findViewById(android.R.id.content), "完成")));
        });
        Waits.until("the short password refused", () -> "密码长度需为6-20位".equals(binding.getModel().mToast.getValue()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        Screens.onMainDo(() -> {
            binding.code.setText("New13579");
            Screens.tap(Screens.tapTarget(Screens.shownText(screen.findViewById(android.R.id.content), "完成")));
        });
        assertEquals(MainActivity.class.getName(), nextScreen(screen, "the main screen").getComponent().getClassName());

        Login3Activity old = Logins.logIn("13800000002", "Abc67890");
        Waits.until("the old password refused", () -> Boolean.TRUE.equals(Logins.binding(old).getModel().mDialog.getValue()));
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

    @Test
    public void domainAccountLoginOpensTheMainScreenWithAGeelyToken() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeelyIdentifyActivity.class)
                .putExtra("key_param_identify_type", 0).putExtra("key_param_login_phone", "13900000004");
        GeelyIdentifyActivity screen = Screens.launch(GeelyIdentifyActivity.class, intent);
        Screens.onMainDo(() -> {
            ((EditText) screen.findViewById(R.id.et_account)).setText("zhaomin");
            ((EditText) screen.findViewById(R.id.et_password)).setText("Domain#9004");
            Screens.tap(screen.findViewById(R.id.tv_login));
        });

        assertEquals(MainActivity.class.getName(), nextScreen(screen, "the main screen").getComponent().getClassName());
        assertTrue(CommonHelper.isLogin());
        assertEquals("zhaomin", CommonHelper.getGeelyAccount());
        assertNotNull(CommonHelper.getGeelyToken());
    }

    @Test
    public void confirmingThePcQrCodeSignsThePcInAsTheLoggedInUser() {
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        nextScreen(login, "the main screen");
        String key = Servers.start().store().newSsoKey();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSOLoginActivity.class)
                .putExtra("client", "pc").putExtra("uniqueSignKey", key).putExtra("appId", "eop-pc")
                .putExtra("tCode", 1).putExtra("state", 0);
        SSOLoginActivity screen = Screens.launch(SSOLoginActivity.class, intent);
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(screen.findViewById(android.R.id.content), "登录"))));

        Waits.until("the PC signed in", () -> Servers.start().store().ssoUser(key) != null);
        assertEquals("1000001", Servers.start().store().ssoUser(key));
        Waits.until("the confirm screen closed", screen::isFinishing);
    }

    @Test
    public void pickingAnAreaReturnsIt() {
        PhoneAreaActivity screen = Screens.launch(PhoneAreaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneAreaActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_app_list);
        Waits.until("the areas, and a tap on one", () -> {
            Screens.layout(screen);
            View row = rowWithText(list, "中国香港 +852");
            return row != null && Screens.drawn(row).performClick();
        });

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        PhoneAreaBean area = (PhoneAreaBean) shadowOf(screen).getResultIntent().getSerializableExtra(PhoneAreaActivity.KEY_PHONE_AREA);
        assertEquals("852", area.mobileArea);
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The IM SDK sets up its channel once a process, registering its network receiver with the host of the test that
     * logged in first, and the host drops that registration when its test ends. To start this test as a fresh process
     * would, the receiver is registered again where the channel's release looks for it, and the SDK logged out as a
     * kick-off does it (closing the channel); the login below then sets the channel up with this test's app.
     */
    private static void imChannelForThisTest() throws ReflectiveOperationException {
        Field field = ChannelManager.class.getDeclaredField("networkConnectionStatusBroadcastReceiver");
        field.setAccessible(true);
        BroadcastReceiver receiver = (BroadcastReceiver) field.get(ChannelManager.getInstance());
        Screens.onMainDo(() -> {
            if (ChannelManager.getInstance().isInit()) {
                ConfigProvider.getInstance().getContext()
                        .registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                SIMManager.getInstance().logout();
            }
            SDKCoreProxy.getInstance().release();
        });
    }

    @Test
    public void anotherPhoneLoggingInSendsThisOneBackToTheLoginScreensLoggedOut() throws Exception {
        imChannelForThisTest();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        nextScreen(login, "the main screen");
        Waits.until("the IM login", () -> SDKCoreProxy.getInstance().isLoginIM());
        String token = CommonHelper.getToken();
        // resumed but not laid out: its tab pager fails at a layout after the tabs change (see the report)
        MainActivity main = Screens.onMain(() -> Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).create().start().resume().get());

        // another phone of the same kind logs in to the IM server with the same account
        WebSocketClient otherPhone = OtherPhone.loggingIn("A_1000001");
        try {
            otherPhone.connectBlocking();
            assertEquals(PhoneCheckActivity.class.getName(), nextScreen(main, "the login screen").getComponent().getClassName());
        } finally {
            otherPhone.closeBlocking();
        }
        assertFalse(CommonHelper.isLogin());
        Waits.until("the server logout", () -> Servers.start().store().session(token) == null);
    }

    @Test
    public void anInviteCodeApplicationOnTheSmsCodeWaitsForTheCorpsAdmin() {
        InviteCodeActivity screen = Screens.launch(InviteCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteCodeActivity.class).putExtra("phone", "13900000004"));
        ActivityInviteCodeBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.code));
        // the slide check's page hands its tokens to the screen, which has the code sent
        Screens.onMainDo(() -> binding.getModel().getCode("slide-session", "slide-sig", "slide-token", "nc_message"));
        Waits.until("the code", () -> Servers.start().store().smsCode("13900000004") != null);

        String code = Servers.start().store().smsCode("13900000004");
        Screens.onMainDo(() -> {
            binding.code.setText(code);
            binding.getModel().mName.setValue("赵敏");
            binding.company.setText("星河科技有限公司");
            Screens.tap(Screens.tapTarget(Screens.shownText(screen.findViewById(android.R.id.content), "申请加入")));
        });

        Waits.until("the answer", () -> binding.getModel().mToast.getValue() != null);
        assertEquals("申请已提交，请等待管理员审核", binding.getModel().mToast.getValue());
        assertEquals("1001", Servers.start().store().joinApplication("13900000004")[0]);
        assertEquals("赵敏", Servers.start().store().joinApplication("13900000004")[1]);
    }
}

package com.dalrifen.packet.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caltelix.paysdk.PayBindActivity;
import com.dalrifen.packet.R;
import com.dalrifen.packet.RedPacketJobsTest;
import com.dalrifen.packet.ui.bill.BillDetailsActivity;
import com.dalrifen.packet.ui.bill.BillListActivity;
import com.dalrifen.packet.ui.bind.BindWalletActivity;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.module.mine.MineDrawerPopupTest;
import com.ixvenor.eop.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.PayHandlers;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The wallet of 张伟 (1000001): from the mine drawer, binding and unbinding it, and its bills. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static final String ZHANG_WEI = "1000001";
    private static final String LI_NA = "1000002";
    private static final String PHONE = "13800000001";

    private PayHandlers pay;

    @Before
    public void servers() {
        pay = RedPacketJobsTest.serversWithNoWalletKept();
    }

    private static String text(View root, int id) {
        return Screens.onMain(() -> ((TextView) root.findViewById(id)).getText().toString());
    }

    private static <A extends Activity> A launch(Class<A> screen) {
        return Screens.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void theWalletFromTheMineDrawerShowsTheBoundAccountAndOpensTheBills() {
        pay.bindWallet(ZHANG_WEI, "zhangwei@alipay.example", "张伟");
        Login3Activity login = Logins.loggedInScreen(PHONE, "Abc12345");
        ActivityController<MainActivity> main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        try {
            View drawer = MineDrawerPopupTest.openDrawer(main.get());
            // the bound account the packet module reports to the drawer, masked
            Waits.until("the bound account in the drawer", () -> "zha****i@alipay.example"
                    .equals(((TextView) drawer.findViewById(com.ixvenor.eop.test.R.id.packet_bind)).getText().toString()));
            Intent started = MineDrawerPopupTest.tap(main.get(), drawer.findViewById(com.ixvenor.eop.test.R.id.layout_packet));
            assertEquals(WalletActivity.class.getName(), started.getComponent().getClassName());
            WalletActivity wallet = Screens.launch(WalletActivity.class, started);
            Waits.until("the bound account", () -> wallet.findViewById(R.id.walletPart_AliAccount) != null
                    && "zha****i@alipay.example".equals(((TextView) wallet.findViewById(R.id.walletPart_AliAccount)).getText().toString()));
            assertEquals(View.VISIBLE, (int) Screens.onMain(() -> wallet.findViewById(R.id.toolBar_More).getVisibility()));
            Activity bills = Screens.tapOpen(wallet, Screens.onMain(() -> Screens.tapTarget(
                    Screens.shownText(wallet.getWindow().getDecorView(), "账单"))));
            assertTrue(bills instanceof BillListActivity);
        } finally {
            Screens.onMainDo(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)));
            Screens.close(main);
        }
    }

    /** The bind screen the wallet opened for its callback, launched with the intent it was started with. */
    private static BindWalletActivity bindScreen(Activity wallet) {
        return bindScreen(wallet, askedFor(wallet));
    }

    /** The intent of the bind screen the wallet asked for. */
    private static Intent askedFor(Activity wallet) {
        Waits.until("the bind screen asked for", () -> shadowOf(wallet).peekNextStartedActivityForResult() != null);
        Intent started = Screens.onMain(() -> shadowOf(wallet).getNextStartedActivityForResult().intent);
        assertEquals(BindWalletActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static BindWalletActivity bindScreen(Activity wallet, Intent started) {
        BindWalletActivity screen = Screens.launch(BindWalletActivity.class, started);
        Waits.until("the bind form", () -> {
            java.util.List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
            return !shown.isEmpty() && shown.get(0).getView() != null;
        });
        return screen;
    }

    /** Asks for the SMS code and types the one the server sent to the login's phone. */
    private static View typeSmsCode(FragmentActivity screen) {
        View form = Screens.onMain(() -> screen.getSupportFragmentManager().getFragments().get(0).getView());
        assertEquals(PHONE, text(form, R.id.bindWallet_Phone));
        Screens.onMainDo(() -> Screens.tap(form.findViewById(R.id.bindWallet_GetCode)));
        Waits.untilHere("the SMS code", () -> Servers.start().store().smsCode(PHONE) != null);
        Waits.until("the count-down", () -> !form.findViewById(R.id.bindWallet_GetCode).isEnabled());
        String code = Servers.start().store().smsCode(PHONE);
        Screens.onMainDo(() -> ((EditText) form.findViewById(R.id.bindWallet_EditCode)).setText(code));
        return form;
    }

    @Test
    public void bindingTakesTheSmsCodeThenAlipaysAuthorisationWhichLeavesTheWalletUnbound() {
        pay.unbindWallet(ZHANG_WEI);
        Logins.loggedInScreen(PHONE, "Abc12345");
        WalletActivity wallet = launch(WalletActivity.class);
        Waits.until("the bind entry", () -> wallet.findViewById(R.id.walletPart_Go2Bind) != null);
        Screens.onMainDo(() -> Screens.tap(wallet.findViewById(R.id.walletPart_Go2Bind)));
        BindWalletActivity bind = bindScreen(wallet);
        View form = typeSmsCode(bind);
        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the screens started before (the bind screen itself)
            }
            Screens.tap(form.findViewById(R.id.bindWallet_Bind));
        });

        Waits.until("the Alipay binding page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(PayBindActivity.class.getName(), page.getComponent().getClassName());
        PayBindActivity alipay = Screens.launch(PayBindActivity.class, page);
        Waits.until("the binding page closed", alipay::isFinishing);
        assertFalse(pay.walletBound(ZHANG_WEI));
        assertFalse(Screens.onMain(bind::isFinishing));
    }

    @Test
    public void unbindingTakesTheSmsCodeAndLeavesTheWalletUnbound() {
        pay.bindWallet(ZHANG_WEI, "zhangwei@alipay.example", "张伟");
        Logins.loggedInScreen(PHONE, "Abc12345");
        WalletActivity wallet = launch(WalletActivity.class);
        Waits.until("the more button", () -> wallet.findViewById(R.id.toolBar_More).getVisibility() == View.VISIBLE);
        Screens.onMainDo(() -> Screens.tap(wallet.findViewById(R.id.toolBar_More)));
        Waits.until("the unbind sheet", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.dialogUnBind_Unbind) != null);
        Screens.onMainDo(() -> Screens.tap(Screens.shownDialog().findViewById(R.id.dialogUnBind_Unbind)));
        Intent asked = askedFor(wallet);
        BindWalletActivity unbind = bindScreen(wallet, asked);
        View form = typeSmsCode(unbind);
        Screens.onMainDo(() -> Screens.tap(form.findViewById(R.id.bindWallet_UnBind)));

        Waits.until("the unbound notice", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.dialogNotice_OK) != null);
        assertFalse(pay.walletBound(ZHANG_WEI));
        Screens.onMainDo(() -> Screens.tap(Screens.shownDialog().findViewById(R.id.dialogNotice_OK)));
        Waits.until("the unbind screen closed", unbind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(unbind).getResultCode());

        // the result back at the wallet, which redraws itself unbound: the bind entry, no more button
        Screens.onMainDo(() -> shadowOf(wallet).receiveResult(asked, shadowOf(unbind).getResultCode(), shadowOf(unbind).getResultIntent()));
        Waits.until("the wallet redrawn unbound", () -> wallet.findViewById(R.id.walletPart_Go2Bind) != null
                && wallet.findViewById(R.id.walletPart_AliAccount) == null);
        assertEquals(View.INVISIBLE, (int) Screens.onMain(() -> wallet.findViewById(R.id.toolBar_More).getVisibility()));
    }

    @Test
    public void theMonthsBillsListTheSentAndReceivedPacketsAndOpenABillsDetail() {
        pay.bindWallet(ZHANG_WEI, "zhangwei@alipay.example", "张伟");
        pay.paidPacket(ZHANG_WEI, 1, 1, 888, 1, LI_NA, "生日快乐");
        String thanks = pay.paidPacket(LI_NA, 1, 1, 100, 1, ZHANG_WEI, "谢谢");
        assertEquals(100, pay.claimFor(thanks, ZHANG_WEI));
        Logins.loggedInScreen(PHONE, "Abc12345");
        BillListActivity bills = launch(BillListActivity.class);
        ViewGroup list = bills.findViewById(R.id.bill_BillList);
        try {
            Waits.until("the two bills", () -> {
                Screens.layout(bills);
                return Screens.texts(list).contains("红包-发给李娜") && Screens.texts(list).contains("红包-来自李娜");
            });
        } catch (AssertionError notShown) {
            throw new AssertionError(ShadowToast.getTextOfLatestToast() + "\n" + Screens.onMain(() -> Screens.dump(bills.getWindow().getDecorView())), notShown);
        }
        assertEquals("支出￥8.88，收入￥1.00", text(bills.getWindow().getDecorView(), R.id.bill_TotalBill));

        Activity detail = Screens.tapOpen(bills, Screens.onMain(() -> Screens.row(list, "红包-来自李娜")));
        assertTrue(detail instanceof BillDetailsActivity);
        View shown = detail.getWindow().getDecorView();
        Waits.until("the bill", () -> "+￥1.00".equals(((TextView) shown.findViewById(R.id.billDetails_Amount)).getText().toString()));
        assertEquals("红包-来自李娜", text(shown, R.id.billDetails_Title));
        Waits.until("the account it went to", () -> "已转至支付宝账号zhangwei@alipay.example"
                .equals(((TextView) shown.findViewById(R.id.billDetails_Status)).getText().toString()));
    }
}

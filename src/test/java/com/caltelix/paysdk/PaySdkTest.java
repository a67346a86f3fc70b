package com.caltelix.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caltelix.paysdk.constant.PayError;
import com.ixvenor.eop.login.PhoneCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The wallet's pay page and Alipay binding page. The payment centre (the stand-in, PAY_CENTER_URL) refuses a pay
 * token it did not issue, so an attempt ends unpaid, with the error reported to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {

    /** What the caller of the pay SDK is told. */
    private static final class Outcome implements PayCallBack {
        final List<String> said = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess() {
            said.add("paid");
        }

        @Override
        public void onError(int code, String msg) {
            said.add("error " + code);
        }

        @Override
        public void onCancel() {
            said.add("cancelled");
        }
    }

    /** The page the SDK started, opened, and what its caller was told once it gave up. */
    private static String pageOutcome(Class<? extends PayBaseActivity> page, Outcome outcome) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        PayBaseActivity screen = Screens.launch(page, started);
        Waits.until("the outcome", () -> !outcome.said.isEmpty());
        assertTrue(Screens.onMain(screen::isFinishing));
        return outcome.said.get(0);
    }

    @Test
    public void aPaymentAndABindingWithATokenThePaymentCentreDidNotIssueEndUnpaid() {
        Servers.start();
        // the wallet is opened from a screen of the app
        Screens.launch(PhoneCheckActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));

        Outcome incomplete = new Outcome();
        Screens.onMainDo(() -> PaySDKManager.openPayPage(new PayModel(), "pay-token", incomplete));
        assertEquals("error " + PayError.PAY_CODE_PARAM_ERROR.getCode(), incomplete.said.get(0));

        PayModel order = new PayModel();
        order.paymentId = "P20261215001";
        order.payAppId = "wallet";
        order.merchantOrderNo = "RP20261215001";
        Outcome payment = new Outcome();
        Screens.onMainDo(() -> PaySDKManager.openPayPage(order, "pay-token", payment));
        assertEquals("error 401", pageOutcome(PayListActivity.class, payment));

        Outcome binding = new Outcome();
        Screens.onMainDo(() -> PaySDKManager.bindAli("wallet", "pay-token", "1000001", binding));
        assertEquals("error 401", pageOutcome(PayBindActivity.class, binding));
    }
}

package com.dalrifen.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.caltelix.paysdk.PayCallBack;
import com.caltelix.paysdk.PayModel;
import com.caltelix.paysdk.PaySDKManager;
import com.dalrifen.packet.common.RedPacketService;
import com.dalrifen.packet.entity.PacketDetailEntity;
import com.dalrifen.packet.entity.ReceivePacketEntity;
import com.dalrifen.packet.util.AmountUtil;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.zalsator.lib_commonkt.KtExtensionKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.query.PaymentQuery;
import stubs.server.PayHandlers;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The rules red packets rest on: amount limits and the split, one claim each, and payment that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketRulesTest {
    private static final String ZHANG_WEI = "1000001";
    private static final String LI_NA = "1000002";

    private PayHandlers pay;

    @Before
    public void loggedInAsLiNa() {
        pay = PayHandlers.of(Servers.start());
        pay.bindWallet(LI_NA, "lina@alipay.example", "李娜");
        if (!"1000002".equals(Screens.onMain(CommonHelper::getUserId))) {
            Logins.loggedInScreen("13800000002", "Abc67890");
        }
    }

    private static RedPacketService service() {
        return ServiceFactory.create(RedPacketService.class);
    }

    private static <T> T data(retrofit2.Call<BaseResponse<T>> call) {
        try {
            BaseResponse<T> response = call.execute().body();
            assertTrue(response.getMessage(), response.isSussess());
            return response.getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static ReceivePacketEntity claim(String orderCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("receiveCorpId", Long.parseLong(CommonHelper.getPid()));
        body.put("redOrderCode", orderCode);
        body.put("userId", LI_NA);
        return data(service().receivePacket(KtExtensionKt.toRequestBody(body)));
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aPacketIsClaimedOnceEachAndALuckySplitAddsUpToItsAmount() {
        String lucky = pay.paidPacket(ZHANG_WEI, 2, 2, 1000, 3, "G_team", "拼手气");
        ReceivePacketEntity first = claim(lucky);
        ReceivePacketEntity again = claim(lucky);
        assertEquals(1, first.getReceiveStatus());
        assertEquals(first.getReceiveRedInfo().getReceiveOrderCode(), again.getReceiveRedInfo().getReceiveOrderCode());
        assertEquals(first.getReceiveRedInfo().getRedAmount(), again.getReceiveRedInfo().getRedAmount());
        assertTrue(pay.claimFor(lucky, "1000003") >= 1);
        assertTrue(pay.claimFor(lucky, "1000005") >= 1);
        assertEquals(-1, pay.claimFor(lucky, ZHANG_WEI));

        Map<String, Object> body = new HashMap<>();
        body.put("redOrderCode", lucky);
        body.put("userId", LI_NA);
        PacketDetailEntity detail = data(service().getPacketInfo(KtExtensionKt.toRequestBody(body)));
        assertEquals(3, detail.getReceiveItmeList().size());
        assertTrue(detail.isFinished());
        assertTrue(detail.isReceived());
        int sum = 0;
        int flagged = 0;
        for (PacketDetailEntity.ReceiveItme item : detail.getReceiveItmeList()) {
            int fen = Math.round(Float.parseFloat(item.getReceiveAmount()) * 100);
            assertTrue(fen >= 1);
            sum += fen;
            flagged += item.getReceiveIsMax();
        }
        assertEquals(1000, sum);
        assertEquals(1, flagged);

        // an average packet splits evenly; one claim per member, then none left
        String average = pay.paidPacket(ZHANG_WEI, 2, 1, 999, 3, "G_team", "平分");
        assertEquals("3.33", claim(average).getReceiveRedInfo().getRedAmount());
        assertEquals(333, pay.claimFor(average, "1000003"));
        assertEquals(333, pay.claimFor(average, "1000005"));
        String single = pay.paidPacket(ZHANG_WEI, 1, 1, 100, 1, "1000003", "给王强");
        Map<String, Object> notMine = new HashMap<>();
        notMine.put("receiveCorpId", Long.parseLong(CommonHelper.getPid()));
        notMine.put("redOrderCode", single);
        notMine.put("userId", LI_NA);
        try {
            assertFalse(service().receivePacket(KtExtensionKt.toRequestBody(notMine)).execute().body().isSussess());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anAmountOverTheLimitOrZeroIsRefusedAndNoOrderIsMade() {
        int before = pay.packetsOf(LI_NA).size();
        assertTrue(AmountUtil.INSTANCE.checkAmountLegal("12.", money -> money.equals("12.00")));
        assertFalse(AmountUtil.INSTANCE.checkAmountLegal("", money -> true));
        Screens.launch(PhoneCheckActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
        List<String> said = new CopyOnWriteArrayList<>();
        PayCallBack caller = new PayCallBack() {
            @Override public void onSuccess() { said.add("paid"); }
            @Override public void onError(int code, String msg) { said.add(msg); }
            @Override public void onCancel() { said.add("cancelled"); }
        };
        Screens.onMainDo(() -> AmountUtil.INSTANCE.sendPacket(ZHANG_WEI, 20001, 1, 1, "太多", 1, caller));
        Waits.until("the refusal", () -> "单次金额不能超过200元".equals(ShadowToast.getTextOfLatestToast()));
        // a zero amount, as a tap forced past the disabled send button would send
        Screens.onMainDo(() -> AmountUtil.INSTANCE.sendPacket("G_team", 0, 6, 2, "太少", 2, caller));
        Waits.until("the second refusal", () -> "单个红包金额不能低于0.01元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, pay.packetsOf(LI_NA).size());
        assertTrue(said.isEmpty());
    }

    @Test
    public void anUnpaidPaymentQueriesAsUnpaidAndCannotBeClaimedUntilPaid() {
        String[] packet = pay.unpaidPacket(LI_NA, 1, 1, 500, 1, ZHANG_WEI, "未支付");
        // the pay token a payment page is opened with: the app's own for its user
        Map<String, Object> pid = new HashMap<>();
        pid.put("pId", CommonHelper.getPid());
        String token = data(service().getAuthToken(KtExtensionKt.toRequestBody(pid)));
        Screens.launch(PhoneCheckActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
        PayModel order = new PayModel();
        order.merchantOrderNo = packet[0];
        order.paymentId = packet[1];
        order.payAppId = "YOUR_PAY_APP_ID";
        Screens.onMainDo(() -> PaySDKManager.openPayPage(order, token, null));

        assertEquals(-1, pay.claimFor(packet[0], ZHANG_WEI));

        List<String> told = new CopyOnWriteArrayList<>();
        PaymentQuery.QueryCallback query = new PaymentQuery.QueryCallback() {
            @Override public void onSuccess() { told.add("paid"); }
            @Override public void onFailure() { told.add("unpaid"); }
        };
        PaymentQuery.queryPayment(packet[1], query);
        // the query asks again 3 s apart on the main looper, whose clock moves only when told to
        Waits.until("the query's answer after its retries", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !told.isEmpty();
        });
        assertEquals("unpaid", told.get(0));

        pay.pay(packet[1]);
        PaymentQuery.queryPayment(packet[1], query);
        Waits.until("the second answer", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return told.size() == 2;
        });
        assertEquals("paid", told.get(1));
        assertEquals(500, pay.claimFor(packet[0], ZHANG_WEI));
    }
}

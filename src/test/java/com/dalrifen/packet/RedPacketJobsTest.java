package com.dalrifen.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.paysdk.PayListActivity;
import com.dalrifen.packet.ui.bind.BindWalletActivity;
import com.dalrifen.packet.ui.packet.PacketListActivity;
import com.dalrifen.packet.ui.packet.PacketViewPagerAdapter;
import com.dalrifen.packet.ui.packet.details.PacketDetailsActivity;
import com.dalrifen.packet.ui.packet.send.SendPacketActivity;
import com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendAvgFragment;
import com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendLuckyFragment;
import com.dalrifen.packet.util.BindHelper;
import com.google.gson.JsonObject;
import com.ixvenor.eop.login.Login3Activity;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.peldetor.common.AppManager;
import com.peldetor.router.RedPacketRouter;
import com.ruffian.library.widget.RTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.PayHandlers;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * Red packets from a chat: 张伟 (1000001) sends to 李娜 (A_1000002, user 1000002) and to a group from the chat's
 * more panel, on to the pay step, which cannot pay here and ends unpaid unless the test pays it; a paid packet's
 * message, which the stand-in's red packet service sends through the IM server, is opened from its bubble in the chat
 * and claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobsTest {
    private static final String ZHANG_WEI = "1000001";
    private static final String LI_NA = "1000002";

    private PayHandlers pay;
    /** The send screen sendSingle opened. */
    private SendPacketActivity sendScreen;

    @Before
    public void servers() {
        pay = serversWithNoWalletKept();
    }

    /** The stand-in servers started, and the wallet state the app and the pay SDK keep between tests dropped. */
    public static PayHandlers serversWithNoWalletKept() {
        PayHandlers pay = PayHandlers.of(Servers.start());
        // the wallet state the app keeps is dropped when the main screen starts (MainState.ON_CREATE)
        Screens.onMainDo(() -> {
            BindHelper.Companion.getInstance();
            BindHelper.Companion.release();
            // the pay SDK keeps the application it first met; each test here has an application of its own
            app.pay.core.PayHelper.context = RuntimeEnvironment.getApplication();
        });
        return pay;
    }

    private static Login3Activity loggedIn(String phone, String password) {
        return Logins.loggedInScreen(phone, password);
    }

    /** The chat with the session, opened as a name card or the group list opens it (ChattingActivity.start). */
    private static ChattingActivity chat(Activity from, String sessionId, String name) {
        Screens.onMainDo(() -> {
            while (shadowOf(from).getNextStartedActivity() != null) {
                // screens started before
            }
            ChattingActivity.start(from, sessionId, name, ChattingActivity.FromType.CARD);
        });
        Intent started = Screens.onMain(() -> shadowOf(from).getNextStartedActivity());
        ChattingActivity chat = Screens.launch(ChattingActivity.class, started);
        Waits.until("the chat's input", () -> chat.findViewById(com.jallaza.im.R.id.rb_more) != null);
        return chat;
    }

    /** The chat's red-packet button (the more panel's 红包 item) tapped: the send screen it opened for its result. */
    private static Intent tapRedPacketButton(ChattingActivity chat) {
        Screens.onMainDo(() -> Screens.tap(chat.findViewById(com.jallaza.im.R.id.rb_more)));
        RecyclerView items = Screens.onMain(() -> (RecyclerView) ((ViewGroup) chat.findViewById(com.jallaza.im.R.id.sub_panel_fuc)).getChildAt(0));
        // the panel's cells show only their icons; the grid shows one row, so each cell is scrolled to and laid out
        // until one shows the red-packet icon (the Chinese or the English one)
        java.util.Set<Integer> icons = java.util.Set.of(com.briroza.platform.common.R.drawable.chatting_red_packet,
                com.briroza.platform.common.R.drawable.chatting_red_packet_en);
        AtomicReference<View> found = new AtomicReference<>();
        Waits.until("the red-packet button", () -> {
            for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
                items.scrollToPosition(i);
                Screens.layout(chat);
                RecyclerView.ViewHolder item = items.findViewHolderForAdapterPosition(i);
                ImageView icon = item == null ? null : item.itemView.findViewById(com.briroza.platform.common.R.id.more_panel_iv);
                if (icon != null && icon.getDrawable() != null && icons.contains(shadowOf(icon.getDrawable()).getCreatedFromResId())) {
                    found.set(item.itemView);
                    return true;
                }
            }
            return false;
        });
        View button = found.get();
        Screens.onMainDo(() -> {
            while (shadowOf(chat).getNextStartedActivityForResult() != null) {
                // screens started before
            }
            Screens.tap(button);
        });
        ShadowActivity.IntentForResult started = Screens.onMain(() -> shadowOf(chat).getNextStartedActivityForResult());
        if (started == null) {
            throw new AssertionError("the red-packet button started no screen");
        }
        assertEquals(SendPacketActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private static <T extends View> T find(View root, Class<T> type, int index) {
        List<View> all = new java.util.ArrayList<>();
        collect(root, type, all);
        return type.cast(all.get(index));
    }

    private static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void withoutABoundWalletTheSendScreenAsksForTheBindingFirstAndClosesWhenItIsCancelled() {
        pay.unbindWallet(ZHANG_WEI);
        Login3Activity login = loggedIn("13800000001", "Abc12345");
        Intent asked = tapRedPacketButton(chat(login, "A_" + LI_NA, "李娜"));
        SendPacketActivity screen = Screens.launch(SendPacketActivity.class, asked);
        Waits.until("the bind screen asked for", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bind = Screens.onMain(() -> shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(BindWalletActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertTrue(bind.intent.getBooleanExtra(BindWalletActivity.EXTRA_IS_BIND, false));
        assertTrue(Screens.onMain(() -> screen.getSupportFragmentManager().getFragments().isEmpty()));

        // the binding given up: the send screen closes with nothing sent
        int before = pay.packetsOf(ZHANG_WEI).size();
        Screens.onMainDo(() -> shadowOf(screen).receiveResult(bind.intent, Activity.RESULT_CANCELED, null));
        Waits.until("the send screen closed", screen::isFinishing);
        assertEquals(before, pay.packetsOf(ZHANG_WEI).size());
    }

    /**
     * From the chat with 李娜, the more panel's red-packet button, the single send page with the amount and remark typed,
     * and its send button: the packet made at the server (order code, payment id, amount in fen, ..., target), once the
     * pay page for it is the next started screen.
     */
    private String[] sendSingle(ChattingActivity chat, String amount, String remark) {
        Intent asked = tapRedPacketButton(chat);
        assertTrue(asked.getBooleanExtra("extra_is_single", false));
        SendPacketActivity screen = Screens.launch(SendPacketActivity.class, asked);
        sendScreen = screen;
        Waits.until("the single send page", () -> {
            List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
            return !shown.isEmpty() && shown.get(0).getView() != null;
        });
        View page = Screens.onMain(() -> screen.getSupportFragmentManager().getFragments().get(0).getView());
        Screens.onMainDo(() -> {
            ((EditText) page.findViewById(R.id.amount_input)).setText(amount);
            ((EditText) page.findViewById(R.id.packet_remark)).setText(remark);
        });
        Waits.until("the amount shown", () -> ("￥ " + amount).equals(((TextView) page.findViewById(R.id.amount_display)).getText().toString()));
        int before = pay.packetsOf(ZHANG_WEI).size();
        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the screens started before (the send screen itself)
            }
            Screens.tap(find(page, RTextView.class, 0));
        });
        Waits.until("the packet at the server", () -> pay.packetsOf(ZHANG_WEI).size() == before + 1);
        // the pay page the pay SDK opens for the packet's payment, started once the app has the server's answer
        Waits.until("the pay page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String[] packet = pay.packetsOf(ZHANG_WEI).get(before);
        assertEquals(LI_NA, packet[6]);
        return packet;
    }

    @Test
    public void aSinglePacketIsCreatedAndItsPaymentEndsUnpaid() {
        pay.bindWallet(ZHANG_WEI, "zhangwei@alipay.example", "张伟");
        Login3Activity login = loggedIn("13800000001", "Abc12345");
        String[] packet = sendSingle(chat(login, "A_" + LI_NA, "李娜"), "8.88", "生日快乐");
        assertEquals("888", packet[2]);

        Intent payPage = Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(PayListActivity.class.getName(), payPage.getComponent().getClassName());
        PayListActivity cashier = Screens.launch(PayListActivity.class, payPage);
        Waits.until("the pay sheet", () -> cashier.sheetDialog != null && cashier.sheetDialog.isShowing());
        assertEquals("8.88", Screens.onMain(() -> cashier.priceText.getText().toString()));
        // WeChat pay chosen: the WeChat app is not on this device, so the payment does not happen
        RecyclerView types = Screens.onMain(() -> cashier.payTypeRecycler);
        Screens.onMainDo(() -> {
            Screens.layout(cashier);
            types.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
            types.layout(0, 0, 600, types.getMeasuredHeight());
            Screens.tap(Screens.row(types, "微信支付"));
            Screens.tap(cashier.sheetDialog.findViewById(com.caltelix.paysdk.R.id.tv_next_pay));
        });
        Waits.until("the failure told", () -> "微信尚未安装".equals(ShadowToast.getTextOfLatestToast()));
        Waits.until("the pay page closed", cashier::isFinishing);
        assertEquals("UNPAID", pay.paymentStatus(packet[1]));
        assertTrue(Screens.onMain(() -> !sendScreen.isFinishing()));
    }

    /**
     * From the more panel's 红包 to the bubble in both chats: the packet 张伟 sends 李娜, once the test pays it, comes as
     * a chat message from the stand-in (the app sends none) to 李娜's client and to 张伟's own chat; 李娜 claims it by
     * the order the message names, and 张伟's bubble then opens the packet's details.
     */
    @Test
    public void aPacketSentFromTheChatAndPaidShowsAsABubbleInBothChatsAndIsClaimed() {
        pay.bindWallet(ZHANG_WEI, "zhangwei@alipay.example", "张伟");
        Logins.logInToIm("13800000001", "Abc12345");
        ImPeer li = ImPeer.logIn("13800000002");
        try {
            ChattingActivity chat = chat(Screens.onMain(() -> AppManager.getInstance().getTopActivity()), "A_" + LI_NA, "李娜");
            String words = "元旦快乐" + System.nanoTime() % 10000;
            String[] packet = sendSingle(chat, "6.66", words);
            assertEquals("UNPAID", pay.paymentStatus(packet[1]));
            pay.pay(packet[1]);

            JsonObject message = li.await("the packet's message", got -> ImPeer.command(got) == 20
                    && got.get("msgType").getAsInt() == 15 && packet[0].equals(ImPeer.elem(got).get("orderId").getAsString()));
            assertEquals("A_" + ZHANG_WEI, message.get("sender").getAsString());
            assertEquals("A_" + ZHANG_WEI, ImPeer.elem(message).get("redSender").getAsString());
            assertEquals(words, ImPeer.elem(message).get("text").getAsString());
            assertEquals(666, pay.claimFor(ImPeer.elem(message).get("orderId").getAsString(), LI_NA));

            tapBubble(chat, words);
            Waits.until("the details screen", () -> shadowOf(chat).peekNextStartedActivity() != null);
            assertEquals(PacketDetailsActivity.class.getName(),
                    Screens.onMain(() -> shadowOf(chat).getNextStartedActivity()).getComponent().getClassName());
        } finally {
            li.close();
        }
    }

    /** What a chat bubble of the packet calls when tapped: RedPacketRouter.receivePacket, as ChatRedPacketImageItemView calls it. */
    private static void receiveByRoute(Activity chat, String orderCode) {
        Screens.onMainDo(() -> RedPacketRouter.receivePacket(chat, orderCode, "msg-" + orderCode));
    }

    /**
     * The red-packet bubble that shows the text in the chat's messages, scrolled to, laid out and tapped in the same
     * step (a row the list binds again in between is another view).
     */
    private static void tapBubble(ChattingActivity chat, String text) {
        RecyclerView messages = Screens.onMain(() -> chat.findViewById(com.jallaza.im.R.id.chatting_messages));
        Waits.until("the bubble " + text, () -> {
            for (int i = messages.getAdapter().getItemCount() - 1; i >= 0; i--) {
                messages.scrollToPosition(i);
                Screens.layout(chat);
                RecyclerView.ViewHolder row = messages.findViewHolderForAdapterPosition(i);
                View root = row == null ? null : row.itemView.findViewById(com.jallaza.im.R.id.red_packet_root);
                if (root != null && Screens.texts(row.itemView).contains(text)) {
                    while (shadowOf(chat).getNextStartedActivity() != null) {
                        // screens started before
                    }
                    Screens.tap(root);
                    return true;
                }
            }
            return false;
        });
    }

    /** The open-packet dialog once it shows the sender's packet. */
    private static View openDialog(String sender) {
        Waits.until("the open-packet dialog", () -> Screens.shownDialog() != null
                && Screens.shownDialog().findViewById(R.id.openPacket) != null
                && Screens.texts(Screens.shownDialog()).contains(sender + "的红包"));
        return Screens.onMain(Screens::shownDialog);
    }

    private static String text(View root, int id) {
        return Screens.onMain(() -> ((TextView) root.findViewById(id)).getText().toString());
    }

    private static int visibility(View root, int id) {
        return Screens.onMain(() -> root.findViewById(id).getVisibility());
    }

    @Test
    public void aPaidPacketOpenedFromItsBubbleIsClaimedAndThenOpensItsDetails() {
        pay.bindWallet(LI_NA, "lina@alipay.example", "李娜");
        // paid, the packet comes to 李娜's chat with 张伟 as its message
        String words = "生日快乐" + System.nanoTime() % 10000;
        String order = pay.paidPacket(ZHANG_WEI, 1, 1, 888, 1, LI_NA, words);
        Logins.logInToIm("13800000002", "Abc67890");
        ChattingActivity chat = chat(Screens.onMain(() -> AppManager.getInstance().getTopActivity()), "A_" + ZHANG_WEI, "张伟");
        tapBubble(chat, words);
        View dialog = openDialog("张伟");
        assertEquals(words, text(dialog, R.id.packet_msg));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.openPacket));

        Screens.onMainDo(() -> Screens.tap(dialog.findViewById(R.id.openPacket)));
        try {
            Waits.until("the amount got", () -> "￥8.88".equals(((TextView) dialog.findViewById(R.id.packet_amount)).getText().toString())
                    && dialog.findViewById(R.id.seePacketDetails).getVisibility() == View.VISIBLE);
        } catch (AssertionError notShown) {
            throw new AssertionError(ShadowToast.getTextOfLatestToast() + " claims " + pay.claimsOf(order).size() + "\n"
                    + Screens.onMain(() -> Screens.dump(dialog)), notShown);
        }
        assertEquals(1, pay.claimsOf(order).size());
        assertEquals(LI_NA, pay.claimsOf(order).get(0)[0]);
        assertEquals("888", pay.claimsOf(order).get(0)[1]);

        // the bubble tapped again: already claimed, so the details open at once
        tapBubble(chat, words);
        Waits.until("the details screen", () -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(PacketDetailsActivity.class.getName(),
                Screens.onMain(() -> shadowOf(chat).getNextStartedActivity()).getComponent().getClassName());
        assertEquals(1, pay.claimsOf(order).size());
    }

    @Test
    public void anExpiredPacketAndOneAllClaimedCannotBeOpened() {
        pay.bindWallet(LI_NA, "lina@alipay.example", "李娜");
        String gone = pay.paidPacket(ZHANG_WEI, 2, 2, 300, 1, "G_team", "手快有");
        assertEquals(300, pay.claimFor(gone, "1000003"));
        Login3Activity chat = loggedIn("13800000002", "Abc67890");
        receiveByRoute(chat, gone);
        View dialog = openDialog("张伟");
        Waits.until("the all-claimed text", () -> "手慢了，红包派完了".equals(((TextView) dialog.findViewById(R.id.packet_msg)).getText().toString()));
        assertEquals(View.INVISIBLE, visibility(dialog, R.id.openPacket));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.seePacketDetails));
        Screens.onMainDo(() -> Screens.tap(dialog.findViewById(R.id.closeDialog)));
        Waits.until("the dialog gone", () -> Screens.shownDialog() == null || Screens.shownDialog().findViewById(R.id.openPacket) == null);

        String expired = pay.paidPacket(ZHANG_WEI, 2, 1, 600, 3, "G_team", "过期了");
        Servers.start().store().setClockOffset(25 * 60 * 60_000L);
        try {
            receiveByRoute(chat, expired);
            View late = openDialog("张伟");
            Waits.until("the expired text", () -> "该红包已过期".equals(((TextView) late.findViewById(R.id.packet_msg)).getText().toString()));
            assertEquals(View.INVISIBLE, visibility(late, R.id.openPacket));
        } finally {
            Servers.start().store().setClockOffset(0);
        }
        assertTrue(pay.claimsOf(expired).isEmpty());
    }

    /** The list of a page of my packets (0 received, 1 sent), once the pager has bound it. */
    private static RecyclerView packetPage(PacketListActivity screen, int page) {
        ViewGroup pager = screen.findViewById(R.id.packetList_ViewPager);
        AtomicReference<RecyclerView> found = new AtomicReference<>();
        Waits.until("the page " + page, () -> {
            Screens.layout(screen);
            RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page);
            found.set(holder == null ? null : holder.itemView.findViewById(R.id.list));
            return found.get() != null;
        });
        return found.get();
    }

    /** The row of the packet in the page's list, scrolled to and laid out, once it shows the text. */
    private static View packetRow(Activity screen, RecyclerView list, String orderCode, String text) {
        AtomicReference<View> row = new AtomicReference<>();
        try {
            Waits.until("the row of " + text, () -> {
                PacketViewPagerAdapter.PacketListAdapter rows = (PacketViewPagerAdapter.PacketListAdapter) list.getAdapter();
                for (int i = 0; i < rows.getData().size(); i++) {
                    if (orderCode.equals(rows.getData().get(i).getRedOrderCode())) {
                        int position = i + rows.getHeaderLayoutCount();
                        list.scrollToPosition(position);
                        Screens.layout(screen);
                        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                        if (holder != null && Screens.texts(holder.itemView).contains(text)) {
                            row.set(holder.itemView);
                            return true;
                        }
                    }
                }
                return false;
            });
        } catch (AssertionError notShown) {
            throw new AssertionError(text + " " + ShadowToast.getTextOfLatestToast() + "\n"
                    + Screens.onMain(() -> Screens.dump(list)), notShown);
        }
        return row.get();
    }

    @Test
    public void myPacketsListTheShareReceivedAndThePacketSentAndOpenTheDetailsWithEveryReceiver() {
        pay.bindWallet(LI_NA, "lina@alipay.example", "李娜");
        String order = pay.paidPacket(ZHANG_WEI, 2, 2, 1000, 3, "G_team", "拼手气");
        int mine = pay.claimFor(order, LI_NA);
        pay.claimFor(order, "1000003");
        pay.claimFor(order, "1000005");
        String sent = pay.paidPacket(LI_NA, 1, 1, 520, 1, ZHANG_WEI, "回礼");
        Login3Activity chat = loggedIn("13800000002", "Abc67890");
        // the link in a chat's "you got a packet" notice (ChatRedPacketMessageItemView)
        Screens.onMainDo(() -> RedPacketRouter.go2PacketList(chat));
        Intent started = Screens.onMain(() -> shadowOf(chat).getNextStartedActivity());
        PacketListActivity list = Screens.launch(PacketListActivity.class, started);
        View share = packetRow(list, packetPage(list, 0), order, "+" + PayHandlersYuan.of(mine));

        // the received row opens the details from a coroutine on the main thread, after the tap
        Screens.onMainDo(() -> {
            while (shadowOf(list).getNextStartedActivity() != null) {
                // screens started before
            }
            Screens.tap(share);
        });
        Waits.until("the details screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent opened = Screens.onMain(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(PacketDetailsActivity.class.getName(), opened.getComponent().getClassName());
        Activity details = Screens.launch(PacketDetailsActivity.class, opened);
        ViewGroup receivers = details.findViewById(R.id.receiver_list);
        Waits.until("the three receivers", () -> {
            Screens.layout(details);
            List<String> shown = Screens.texts(receivers);
            return shown.contains("李娜") && shown.contains("王强") && shown.contains("陈静");
        });

        // the sent tab lists the packet 李娜 sent, at its whole amount
        Screens.onMainDo(() -> Screens.tap(((com.google.android.material.tabs.TabLayout) list.findViewById(R.id.packetList_TabLayout)).getTabAt(1).view));
        packetRow(list, packetPage(list, 1), sent, "-5.20");
    }

    /** Fen as the server's yuan text. */
    private static final class PayHandlersYuan {
        static String of(int fen) {
            return String.format("%d.%02d", fen / 100, fen % 100);
        }
    }

    /** The page of the group send screen's pager that is of the given type, once laid out. */
    private static View groupPage(SendPacketActivity screen, Class<? extends Fragment> type) {
        Waits.until("the group send page", () -> {
            Screens.layout(screen);
            List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
            if (shown.isEmpty() || shown.get(0).getView() == null) {
                return false;
            }
            for (Fragment page : shown.get(0).getChildFragmentManager().getFragments()) {
                if (type.isInstance(page) && page.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        return Screens.onMain(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return page.getView();
                }
            }
            return null;
        });
    }

    @Test
    public void theGroupSendScreenComesBackWithItsPagesAfterARotation() {
        pay.bindWallet(ZHANG_WEI, "zhangwei@alipay.example", "张伟");
        loggedIn("13800000001", "Abc12345");
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), SendPacketActivity.class)
                .putExtra("extra_is_single", false).putExtra("extra_target_id", "group-1").putExtra("extra_group_member_num", 3);
        ActivityController<SendPacketActivity> screen = Screens.start(SendPacketActivity.class, asked);
        groupPage(screen.get(), GroupSendLuckyFragment.class);
        // the fragment manager rebuilds the shown pages by reflection
        Screens.onMainDo(screen::recreate);
        assertNotNull(groupPage(screen.get(), GroupSendLuckyFragment.class));
    }

    @Test
    public void groupLuckyAndAveragePacketsAreCreatedAsTypedAndTheirPaymentIsCancelledUnpaid() {
        pay.bindWallet(ZHANG_WEI, "zhangwei@alipay.example", "张伟");
        // a group of 李娜's with 张伟 (the app's user) and 王强; the app's group chat knows its members once synced
        Logins.logInToIm("13800000001", "Abc12345");
        ImPeer owner = ImPeer.logIn("13800000002");
        String groupId;
        try {
            groupId = owner.createGroup("A_" + ZHANG_WEI, "A_1000003");
        } finally {
            owner.close();
        }
        ChattingActivity groupChat = chat(Screens.onMain(() -> AppManager.getInstance().getTopActivity()), groupId, "项目组");
        Waits.until("the group's three members", () -> "(3)".equals(((TextView) groupChat.findViewById(com.jallaza.im.R.id.chat_member_count)).getText().toString()));
        Intent asked = tapRedPacketButton(groupChat);
        assertEquals(false, asked.getBooleanExtra("extra_is_single", true));
        assertEquals(3, asked.getIntExtra("extra_group_member_num", 0));
        SendPacketActivity screen = Screens.launch(SendPacketActivity.class, asked);
        View lucky = groupPage(screen, GroupSendLuckyFragment.class);
        int before = pay.packetsOf(ZHANG_WEI).size();
        Screens.onMainDo(() -> {
            ((EditText) lucky.findViewById(R.id.amount_input)).setText("1.00");
            ((EditText) lucky.findViewById(R.id.amount_count)).setText("3");
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the screens started before
            }
            Screens.tap(find(lucky, RTextView.class, 0));
        });
        Waits.until("the lucky packet at the server", () -> pay.packetsOf(ZHANG_WEI).size() == before + 1);
        String[] packet = pay.packetsOf(ZHANG_WEI).get(before);
        assertEquals("100", packet[2]);
        assertEquals("3", packet[3]);
        assertEquals("2", packet[4]);
        assertEquals("2", packet[5]);
        assertEquals(groupId, packet[6]);
        // the pay page opens; closing its sheet cancels, and the packet stays unpaid
        Waits.until("the pay page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayListActivity cashier = Screens.launch(PayListActivity.class,
                Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        Waits.until("the pay sheet", () -> cashier.sheetDialog != null && cashier.sheetDialog.isShowing());
        assertEquals("1.00", Screens.onMain(() -> cashier.priceText.getText().toString()));
        Screens.onMainDo(() -> Screens.tap(cashier.sheetDialog.findViewById(com.caltelix.paysdk.R.id.pay_list_back)));
        Waits.until("the pay page closed", cashier::isFinishing);
        assertEquals("UNPAID", pay.paymentStatus(packet[1]));

        // the average page: 0.50 each for 3 makes 1.50
        Screens.onMainDo(() -> Screens.tap(((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(0).view));
        View average = groupPage(screen, GroupSendAvgFragment.class);
        Waits.until("the average page slid in", () -> Screens.slidIn(average));
        Screens.onMainDo(() -> {
            ((EditText) average.findViewById(R.id.amount_count)).setText("3");
            ((EditText) average.findViewById(R.id.amount_input)).setText("0.50");
        });
        Waits.until("the average total", () -> "￥ 1.50".equals(((TextView) average.findViewById(R.id.amount_display)).getText().toString()));
        Screens.onMainDo(() -> Screens.tap(find(average, RTextView.class, 0)));
        Waits.until("the average packet at the server", () -> pay.packetsOf(ZHANG_WEI).size() == before + 2);
        String[] even = pay.packetsOf(ZHANG_WEI).get(before + 1);
        assertEquals("150", even[2]);
        assertEquals("3", even[3]);
        assertEquals("1", even[4]);
    }
}

package com.jallaza.im.data.remote.sdkproxy;

import static com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy.ConnectStateProxy.CONNECT_FAILED;
import static com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy.ConnectStateProxy.CONNECT_SUCCESS;
import static com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy.ConnectStateProxy.CONNECTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.ixvenor.eop.application.DalrifenActivityLifecycle;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
import com.jallaza.imsdk.client.bean.friend.SIMAckFriendRequest;
import com.jallaza.imsdk.client.bean.friend.SIMFriendListRequest;
import com.jallaza.imsdk.client.bean.friend.SIMFriendListResponse;
import com.jallaza.imsdk.client.bean.friend.SIMFriendPendencyRequest;
import com.jallaza.imsdk.client.bean.friend.SIMFriendPendencyResponse;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.client.manager.friendship.send.SIMFriendShipManager;
import com.jallaza.imsdk.core.ChannelManager;
import com.peldetor.im.EOPIntentService;
import com.peldetor.im.HWPushReceiver;
import com.peldetor.im.PushManager;
import com.peldetor.im.VivoPushReceiver;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubs.server.ImServer;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The app's IM jobs against the IM stand-in: the app is logged in as 李娜 (A_1000002); 张伟 (A_1000001) is a second
 * client (testing.ImPeer) on a PC terminal.
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    private static final String APP_USER = "A_1000002";
    private static final String PEER_PHONE = "13800000001";

    /** The local type a revoked message is stored with (MessageDaoWithSession.updateRevokeState). */
    private static final int REVOKED = 16383;

    private static ImPeer peer;

    @Before
    public void loggedIn() {
        Servers.start();
        if (!Screens.onMain(() -> Logins.loggedInToIm(APP_USER))) {
            Logins.logInToIm("13800000002", "Abc67890");
        }
        Waits.untilHere("the app's link at the server", () -> ImServer.online(APP_USER));
        if (peer == null || !peer.isOpen()) {
            peer = ImPeer.logIn(PEER_PHONE);
        }
    }

    /** Sends a text from the app through its own send path and returns the packet the peer gets. */
    private static JsonObject textReachesPeer(String what, String text) {
        new SendMessageUserCase().sendTextMessage(peer.imNo, text, null);
        return peer.await(what, p -> ImPeer.command(p) == 20 && text.equals(ImPeer.elem(p).get("text").getAsString()));
    }

    @Test
    public void aTextFromTheAppReachesThePeerAndIsMarkedSent() {
        String text = "下午三点开会 " + System.nanoTime();
        JsonObject delivered = textReachesPeer("the app's text", text);
        assertEquals(APP_USER, delivered.get("sender").getAsString());
        assertEquals(peer.imNo, delivered.get("receiver").getAsString());

        String id = delivered.get("packetId").getAsString();
        AtomicReference<Message> stored = new AtomicReference<>();
        Waits.until("the stored message marked sent", () -> {
            stored.set(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id));
            return stored.get() != null && stored.get().getState() == 2;
        });
    }

    @Test
    public void aTextFromThePeerReachesTheAppsStore() {
        String text = "收到，马上到 " + System.nanoTime();
        String id = peer.sendText(APP_USER, text);
        peer.await("the server's ack", p -> ImPeer.command(p) == 21 && id.equals(p.get("packetId").getAsString()));

        AtomicReference<Message> stored = new AtomicReference<>();
        Waits.until("the peer's text in the app's store", () -> {
            stored.set(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id));
            return stored.get() != null;
        });
        assertEquals(peer.imNo, stored.get().getSender());
        Waits.untilHere("the conversation with the peer led by that text", () -> {
            Conversation conversation = new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
            return conversation != null && id.equals(conversation.getLastMsgId());
        });
    }

    @Test
    public void theAppReadingAPeersTextSendsThePeerAReadTip() {
        String id = peer.sendText(APP_USER, "看到请回复 " + System.nanoTime());
        AtomicReference<Message> stored = new AtomicReference<>();
        Waits.until("the peer's text in the app's store", () -> {
            stored.set(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id));
            return stored.get() != null;
        });

        new SendMessageUserCase().readMessages(Collections.singletonList(stored.get()));

        JsonObject tip = peer.await("the read tip", p -> ImPeer.command(p) == 34
                && id.equals(ImPeer.elem(p).get("messageId").getAsString()));
        assertEquals(APP_USER, tip.get("sender").getAsString());
        assertEquals(1, tip.get("pReaded").getAsInt());
    }

    @Test
    public void thePeerReadingTheAppsTextMarksItReadInTheApp() {
        String text = "请确认 " + System.nanoTime();
        String id = textReachesPeer("the app's text", text).get("packetId").getAsString();

        peer.read(APP_USER, id);

        Waits.until("the app's text read by the peer", () -> {
            Message stored = new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id);
            return stored != null && "1/1".equals(stored.getReadPercent());
        });
    }

    @Test
    public void theAppRevokingItsTextRevokesItAtThePeerAndInItsStore() {
        String text = "发错了 " + System.nanoTime();
        String id = textReachesPeer("the app's text", text).get("packetId").getAsString();
        AtomicReference<Message> stored = new AtomicReference<>();
        Waits.until("the stored message marked sent", () -> {
            stored.set(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id));
            return stored.get() != null && stored.get().getState() == 2;
        });

        new SendMessageUserCase().revokeMessage(stored.get());

        JsonObject revoke = peer.await("the revoke", p -> ImPeer.command(p) == 24
                && id.equals(ImPeer.elem(p).get("messageId").getAsString()));
        assertEquals(APP_USER, revoke.get("sender").getAsString());
        Waits.until("the app's text revoked in its store", () ->
                new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id).getMsgType() == REVOKED);
    }

    @Test
    public void thePeerRevokingItsTextRevokesItInTheApp() {
        String id = peer.sendText(APP_USER, "这条作废 " + System.nanoTime());
        Waits.until("the peer's text in the app's store", () ->
                new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id) != null);

        String revoke = peer.revoke(APP_USER, id);
        JsonObject ack = peer.await("the server's ack", p -> ImPeer.command(p) == 21
                && revoke.equals(p.get("packetId").getAsString()));
        assertEquals(200, ack.get("result").getAsInt());

        Waits.until("the peer's text revoked in the app's store", () ->
                new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id).getMsgType() == REVOKED);
    }

    @Test
    public void afterTheServerDropsTheLinkTheAppReconnectsAndSendsAgain() {
        List<SDKCoreProxy.ConnectStateProxy> states = new CopyOnWriteArrayList<>();
        Disposable watch = Screens.onMain(() -> SDKCoreProxy.getInstance().getConnectStateObservable().subscribe(states::add));
        try {
            ImServer.drop(APP_USER);
            Waits.untilHere("the app to lose the link and log in again", () -> states.contains(CONNECT_FAILED)
                    && states.lastIndexOf(CONNECT_SUCCESS) > states.indexOf(CONNECT_FAILED));
        } finally {
            watch.dispose();
        }
        Waits.untilHere("the app on line again", () -> ImServer.online(APP_USER));

        String text = "重连之后 " + System.nanoTime();
        textReachesPeer("the app's text after the reconnect", text);
    }

    /**
     * In the background the SDK does not reconnect (ChannelManager.reConnect); the test plays the app's activity
     * lifecycle callback (IMSDKActivityLifecycle), which tells the channel when the app goes to and comes back from
     * the background.
     */
    @Test
    public void aTextSentWhileTheAppWasOffLineReachesItWhenItComesBack() {
        Screens.onMainDo(() -> ChannelManager.getInstance().onGroundChanged(true));
        try {
            ImServer.drop(APP_USER);
            Waits.until("the app off line", () -> !SDKCoreProxy.getInstance().isLoginIM());

            String id = peer.sendText(APP_USER, "你不在线时发的 " + System.nanoTime());
            peer.await("the server's ack", p -> ImPeer.command(p) == 21 && id.equals(p.get("packetId").getAsString()));
            assertFalse(ImServer.online(APP_USER));
            assertNull(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id));

            Screens.onMainDo(() -> ChannelManager.getInstance().onGroundChanged(false));
            Waits.until("the IM login", () -> SDKCoreProxy.getInstance().isLoginIM());
            Waits.until("the offline text in the app's store", () ->
                    new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id) != null);
        } finally {
            Screens.onMainDo(() -> ChannelManager.getInstance().onGroundChanged(false));
        }
    }

    /** History is what the IM server kept of the socket's traffic: a text gone from the local store comes back. */
    @Test
    public void theSessionsHistoryBringsBackATextTheLocalStoreLost() {
        String text = "历史里的 " + System.nanoTime();
        String id = peer.sendText(APP_USER, text);
        Waits.until("the peer's text in the app's store", () ->
                new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id) != null);
        new LocalMessageUserCase().deleteMessage(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id));
        assertNull(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id));

        AtomicReference<Boolean> pulled = new AtomicReference<>();
        SendMessageUserCase.getOffMsgList(peer.imNo, null, 0, 100, (success, count) -> pulled.set(success));

        Waits.untilHere("the history pulled", () -> pulled.get() != null);
        assertTrue(pulled.get());
        Message back = new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id);
        assertEquals(peer.imNo, back.getSender());
        assertTrue(back.getBody(), back.getBody().contains(text));
    }

    /**
     * A heartbeat with no answer within 10 s marks the link fake (KeepAliveManager) and the app opens a new one. The
     * forced heartbeat is the one the SDK sends when the app comes to the foreground (ChannelManager.onGroundChanged).
     */
    @Test
    public void aHeartbeatLeftUnansweredMakesTheAppOpenANewLink() {
        List<SDKCoreProxy.ConnectStateProxy> states = new CopyOnWriteArrayList<>();
        Disposable watch = Screens.onMain(() -> SDKCoreProxy.getInstance().getConnectStateObservable().subscribe(states::add));
        long start;
        try {
            ImServer.silence(APP_USER);
            start = System.currentTimeMillis();
            Screens.onMainDo(() -> ChannelManager.getInstance().onGroundChanged(false));
            Waits.untilHere("the app to give up the silent link and log in again", () -> states.contains(CONNECTING)
                    && states.lastIndexOf(CONNECT_SUCCESS) > states.indexOf(CONNECTING));
        } finally {
            watch.dispose();
        }
        assertTrue("gave up before the 10 s heartbeat timeout", System.currentTimeMillis() - start >= 10_000);

        String text = "心跳之后 " + System.nanoTime();
        textReachesPeer("the app's text on the new link", text);
    }

    /** Deleted through the SDK, a text leaves the app's own other terminal and the history the server gives back. */
    @Test
    public void theAppDeletingItsTextTellsItsOtherTerminalAndHistoryNoLongerHasIt() {
        ImPeer pc = ImPeer.logIn("13800000002");
        try {
            String text = "删掉这条 " + System.nanoTime();
            String id = textReachesPeer("the app's text", text).get("packetId").getAsString();
            AtomicReference<Message> stored = new AtomicReference<>();
            Waits.until("the stored message marked sent", () -> {
                stored.set(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id));
                return stored.get() != null && stored.get().getState() == 2;
            });

            assertTrue(new SendMessageUserCase().deleteMessage(Collections.singletonList(stored.get())).blockingGet());
            new LocalMessageUserCase().deleteMessage(stored.get());

            pc.await("the delete on the app user's PC", p -> ImPeer.command(p) == 25
                    && id.equals(ImPeer.elem(p).get("messageId").getAsString()));
            AtomicReference<Boolean> pulled = new AtomicReference<>();
            SendMessageUserCase.getOffMsgList(peer.imNo, null, 0, 100, (success, count) -> pulled.set(success));
            Waits.untilHere("the history pulled", () -> pulled.get() != null);
            assertTrue(pulled.get());
            assertNull(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id));
        } finally {
            pc.close();
        }
    }

    @Test
    public void aTextDeletedOnTheAppUsersOtherTerminalLeavesTheAppsStore() {
        ImPeer pc = ImPeer.logIn("13800000002");
        try {
            String id = peer.sendText(APP_USER, "在电脑上删掉 " + System.nanoTime());
            Waits.until("the peer's text in the app's store", () ->
                    new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id) != null);

            pc.delete(peer.imNo, id);

            Waits.until("the text gone from the app's store", () ->
                    new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id) == null);
        } finally {
            pc.close();
        }
    }

    /** Top, mute and the cleared unread count are kept by the server: the session list brings them back. */
    @Test
    public void sessionSettingsAreKeptByTheServerAndComeBackInTheSessionList() {
        String id = peer.sendText(APP_USER, "设置会话 " + System.nanoTime());
        Waits.untilHere("the peer's text counted unread", () -> {
            Conversation conversation = new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
            return conversation != null && id.equals(conversation.getLastMsgId()) && conversation.getUnreadCount() > 0;
        });

        assertTrue(IMSessionProxy.getInstance().setTop(peer.imNo, SessionType.P2P, true).blockingGet());
        assertTrue(IMSessionProxy.getInstance().setDistub(peer.imNo, SessionType.P2P, true).blockingGet());
        assertTrue(new ConversationUserCase().clearCount(peer.imNo).blockingGet());

        Conversation local = new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
        local.setTop(Conversation.TOP_NOT);
        local.setDisturb(false);
        local.setUnreadCount(7);
        new LocalConversationDataSource().updateConversation(local);
        ConversationUserCase sessions = new ConversationUserCase();
        sessions.resetConversationsFetchSign(false);
        sessions.fetchConversationList();

        Waits.untilHere("the session list's top, mute and unread count", () -> {
            Conversation back = new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
            return back.getTop() == Conversation.TOP && back.isDisturb() && back.getUnreadCount() == 0;
        });
    }

    /** Top and mute set on the app user's other terminal reach the app as session notices. */
    @Test
    public void topAndMuteSetOnTheAppUsersOtherTerminalReachTheApp() {
        ImPeer pc = ImPeer.logIn("13800000002");
        try {
            String id = peer.sendText(APP_USER, "电脑上置顶 " + System.nanoTime());
            Waits.untilHere("the conversation with the peer", () -> {
                Conversation conversation = new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
                return conversation != null && id.equals(conversation.getLastMsgId());
            });
            Conversation local = new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
            local.setTop(Conversation.TOP_NOT);
            local.setDisturb(false);
            new LocalConversationDataSource().updateConversation(local);

            // Set again every 3 s: the session list the app pulls on connecting may land after the first notice and
            // bring back the state the server had before it.
            long[] sent = {0};
            Waits.untilHere("the conversation topped and muted", () -> {
                if (System.currentTimeMillis() - sent[0] > 3000) {
                    pc.setSession(peer.imNo, "isTop=1&notDisturb=1");
                    sent[0] = System.currentTimeMillis();
                }
                Conversation conversation = new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
                return conversation.getTop() == Conversation.TOP && conversation.isDisturb();
            });
        } finally {
            pc.close();
        }
    }

    /**
     * Friends through the SDK: the peer asks, the app finds the request, agrees, and each has the other as a friend;
     * the chat screen's user state (ChattingPresenterImpl.getUserState) shows the peer on line.
     */
    @Test
    public void aFriendRequestTheAppAgreesToMakesThemFriends() {
        SIMFriendShipManager friends = SIMFriendShipManager.Factory.create();
        peer.applyFriend(APP_USER, "我是张伟");

        SIMFriendPendencyRequest incoming = new SIMFriendPendencyRequest();
        incoming.setType(SIMFriendPendencyRequest.SIMPendencyType.SIM_PENDENCY_COME_IN);
        incoming.setPage(1);
        incoming.setSize(20);
        SIMFriendPendencyResponse requests = answer("the requests", callback -> friends.getPendencyList(incoming, callback));
        assertEquals(peer.imNo, requests.getList().get(0).getFromAccount());

        SIMAckFriendRequest agree = new SIMAckFriendRequest();
        agree.setType(SIMAckFriendRequest.SIMAckType.ACK_AGREE);
        agree.setFromAccount(peer.imNo);
        answer("the answer", callback -> friends.doResponse(agree, new SIMCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess(true);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        }));

        peer.await("the new-friend notice", p -> ImPeer.command(p) == 109);
        SIMFriendListRequest page = new SIMFriendListRequest();
        page.setPage(1);
        page.setSize(20);
        SIMFriendListResponse list = answer("the friend list", callback -> friends.getFriendList(page, callback));
        assertEquals(peer.imNo, list.getList().get(0).getFriendAccount());
        String state = answer("the peer's on-line state", callback -> friends.getUserState(peer.imNo, callback));
        assertEquals("0", state);
    }

    /** The app's activity lifecycle callback (registered by SBApplication) reports background and foreground. */
    @Test
    public void theAppGoingToTheBackgroundAndBackIsReportedToTheImServer() {
        DalrifenActivityLifecycle lifecycle = new DalrifenActivityLifecycle();
        Activity screen = Screens.onMain(() -> Robolectric.buildActivity(Activity.class).create().get());
        Screens.onMainDo(() -> lifecycle.onActivityStarted(screen));

        // the report goes out once, on the link as it is then: an earlier method's link may still be reopening
        Waits.untilHere("the app's link open", () -> ChannelManager.getInstance().getConnectState()
                == com.jallaza.imsdk.client.constans.Constants.PhysicsConnectState.STATE_OPEN && ImServer.online(APP_USER));
        Screens.onMainDo(() -> lifecycle.onActivityStopped(screen));
        awaitAppStatus("the background reported", 0, () -> {
            lifecycle.onActivityStarted(screen);
            lifecycle.onActivityStopped(screen);
        });
        Screens.onMainDo(() -> lifecycle.onActivityStarted(screen));
        awaitAppStatus("the foreground reported", 1, () -> {
            lifecycle.onActivityStopped(screen);
            lifecycle.onActivityStarted(screen);
        });
    }

    /**
     * Waits until the IM server holds the app's status. A report sent while the link was reopening is lost (in loaded
     * runs), so every few seconds the app switches away and back again, as a user switching apps does.
     */
    private static void awaitAppStatus(String what, int status, Runnable again) {
        long[] next = {System.currentTimeMillis() + 3000};
        Waits.untilHere(what, () -> {
            if (Integer.valueOf(status).equals(ImServer.appStatus(APP_USER))) {
                return true;
            }
            if (System.currentTimeMillis() > next[0]) {
                Screens.onMainDo(again);
                next[0] = System.currentTimeMillis() + 3000;
            }
            return false;
        });
    }

    /**
     * At start the app initialises Getui (SBApplication.initPush), whose stand-in starts the app's EOPIntentService
     * with the client id; the Huawei and vivo receivers get their tokens by broadcast. Each token reaches the IM
     * server as the app's push device.
     */
    @Test
    public void pushTokensFromEachPushServiceAreReportedToTheImServer() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Intent> getui = new AtomicReference<>();
        Waits.until("the Getui service started", () -> {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (EOPIntentService.class.getName().equals(started.getComponent().getClassName())) {
                    getui.set(started);
                }
            }
            return getui.get() != null;
        });
        Screens.onMainDo(() -> Robolectric.buildService(EOPIntentService.class, getui.get()).create().startCommand(0, 1));
        Waits.untilHere("the Getui client id reported", () -> ImServer.device(APP_USER) != null
                && "android".equals(ImServer.device(APP_USER).get("deviceType").getAsString())
                && PushManager.Companion.getInstance().getCid().equals(ImServer.device(APP_USER).get("deviceId").getAsString()));

        Screens.onMainDo(() -> app.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).setClass(app, HWPushReceiver.class)
                .putExtra(PushReceiver.EXTRA_TOKEN, "hw-token-1")));
        Waits.untilHere("the Huawei token reported", () -> "huawei".equals(ImServer.device(APP_USER).get("deviceType").getAsString())
                && "hw-token-1".equals(ImServer.device(APP_USER).get("deviceId").getAsString()));

        Screens.onMainDo(() -> app.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE_REG_ID)
                .setClass(app, VivoPushReceiver.class).putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, "vivo-reg-1")));
        Waits.untilHere("the vivo reg id reported", () -> "vivo".equals(ImServer.device(APP_USER).get("deviceType").getAsString())
                && "vivo-reg-1".equals(ImServer.device(APP_USER).get("deviceId").getAsString()));
    }

    /**
     * A text the server never acknowledges is sent again every 10 s (QosSendQue) and reported failed two minutes
     * after it was first sent: the app stores it as failed (state 3). This test runs over two minutes.
     */
    @Test
    public void aTextTheServerNeverAcknowledgesIsSentAgainThenFails() throws InterruptedException {
        ImServer.loseMessages(APP_USER);
        try {
            String text = "对方收不到 " + System.nanoTime();
            new SendMessageUserCase().sendTextMessage(peer.imNo, text, null);
            AtomicReference<String> id = new AtomicReference<>();
            Waits.untilHere("the text stored", () -> {
                Conversation conversation = new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
                Message last = conversation == null ? null
                        : new LocalMessageUserCase().getMessageByMsgid(peer.imNo, conversation.getLastMsgId());
                id.set(last != null && last.getBody().contains(text) ? last.getMessageId() : null);
                return id.get() != null;
            });
            Waits.untilHere("the text sent again", () -> ImServer.timesLost(id.get()) >= 2);
            assertTrue(new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id.get()).getState() != 3);

            Thread.sleep(110_000);
            Waits.untilHere("the text marked failed", () ->
                    new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id.get()).getState() == 3);
            assertTrue(ImServer.timesLost(id.get()) >= 12);
        } finally {
            ImServer.drop(APP_USER);
            Waits.untilHere("the app on line again", () -> ImServer.online(APP_USER));
        }
    }

    /** Runs an SDK call and returns what its callback gives, failing on its error. */
    private static <T> T answer(String what, Consumer<SIMValueCallBack<T>> call) {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new SIMValueCallBack<T>() {
            @Override
            public void onSuccess(T value) {
                answer.set(value);
            }

            @Override
            public void onError(int code, String desc) {
                answer.set(new AssertionError(what + ": " + code + " " + desc));
            }
        });
        Waits.untilHere(what, () -> answer.get() != null);
        if (answer.get() instanceof AssertionError) {
            throw (AssertionError) answer.get();
        }
        @SuppressWarnings("unchecked")
        T value = (T) answer.get();
        return value;
    }
}

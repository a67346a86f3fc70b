package com.jallaza.im.data.remote.sdkproxy;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import testing.ImPeer;
import testing.Logins;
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
        if (!SDKCoreProxy.getInstance().isLoginIM()) {
            Logins.logIn("13800000002", "Abc67890");
            Waits.until("the IM login", () -> SDKCoreProxy.getInstance().isLoginIM());
        }
        if (peer == null || !peer.isOpen()) {
            peer = ImPeer.logIn(PEER_PHONE);
        }
    }

    @Test
    public void aTextFromTheAppReachesThePeerAndIsMarkedSent() {
        String text = "下午三点开会 " + System.nanoTime();
        new SendMessageUserCase().sendTextMessage(peer.imNo, text, null);

        JsonObject delivered = peer.await("the app's text", p -> ImPeer.command(p) == 20
                && text.equals(ImPeer.elem(p).get("text").getAsString()));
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
        new SendMessageUserCase().sendTextMessage(peer.imNo, text, null);
        String id = peer.await("the app's text", p -> ImPeer.command(p) == 20
                && text.equals(ImPeer.elem(p).get("text").getAsString())).get("packetId").getAsString();

        peer.read(APP_USER, id);

        Waits.until("the app's text read by the peer", () -> {
            Message stored = new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id);
            return stored != null && "1/1".equals(stored.getReadPercent());
        });
    }

    @Test
    public void theAppRevokingItsTextRevokesItAtThePeerAndInItsStore() {
        String text = "发错了 " + System.nanoTime();
        new SendMessageUserCase().sendTextMessage(peer.imNo, text, null);
        String id = peer.await("the app's text", p -> ImPeer.command(p) == 20
                && text.equals(ImPeer.elem(p).get("text").getAsString())).get("packetId").getAsString();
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
}

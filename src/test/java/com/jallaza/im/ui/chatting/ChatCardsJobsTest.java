package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.module.relationship.activity.UserDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.seriesmsg.SeriesMessageActivity;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.combine.SIMCombineElem;
import com.peldetor.fmeeting.app.flutter.FlutterContainerActivity;
import com.peldetor.jsbridge.JsBridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ImServer;
import stubs.server.MeetingHandlers;
import testing.ImPeer;
import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The cards drawn in the chat, tapped where they are drawn (on a text they show, through the nearest clickable view
 * holding it): a contact card, a merged record, a link and a meeting card, as 李娜 (A_1000002) with 张伟 (A_1000001) as
 * the other user (testing.ImPeer on a PC terminal), and a subscription's article card, as 赵敏 (A_2000002) in the chat of
 * the seed's subscription C1001 "星河资讯".
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCardsJobsTest {
    private static final String APP_USER = "A_1000002";
    private static final String PEER_PHONE = "13800000001";

    private static ImPeer peer;

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The nearest clickable view holding the view (the view included), or null. */
    private static View clickableHolding(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable()) {
                return at;
            }
        }
        return null;
    }

    /**
     * Opening a contact card: a card of 陈静 (user 1000005) from the peer, drawn in the chat, tapped on its drawn name,
     * opens 陈静's card (UserDetailActivity with her user id).
     */
    @Test
    public void aContactCardFromThePeerTappedOnItsNameOpensThatContactsCard() {
        loggedInWithPeer();
        String name = "名片" + System.nanoTime();
        JsonObject contact = new JsonObject();
        contact.addProperty("userName", name);
        contact.addProperty("userId", "1000005");
        contact.addProperty("avatar", Servers.REST + "/static/avatar/9005.png");
        String cardId = peerCard("10025", contact);

        Intent opened = tapDrawnText(Chats.open(peer.imNo, "张伟").get(), cardId, name);
        assertNotNull("the tap on the card's name started no screen", opened);
        assertEquals(UserDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1000005", opened.getStringExtra("user_id"));
    }

    /**
     * Opening a merged record: a record (8) of two of the peer's texts, tapped on its drawn title, lists its messages
     * (SeriesMessageActivity).
     */
    @Test
    public void aMergedRecordTappedOnItsTitleListsItsMessages() {
        loggedInWithPeer();
        SIMCombineElem record = new SIMCombineElem();
        record.setIds(List.of(peer.sendText(APP_USER, "第一条" + System.nanoTime() % 100000),
                peer.sendText(APP_USER, "第二条" + System.nanoTime() % 100000)));
        record.setTitle("李娜");
        record.setContent("张伟：记录" + System.nanoTime() % 100000);
        record.setChatType(0);
        record.setDmSource("1000001");
        String recordId = peer.sendElem(APP_USER, SIMMsgType.COMBINE.value(), new Gson().toJsonTree(record).getAsJsonObject());
        Waits.untilHere("the record in the app's store",
                () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, recordId) != null);

        Intent opened = tapDrawnText(Chats.open(peer.imNo, "张伟").get(), recordId, "我与李娜的聊天记录");
        assertNotNull("the tap on the record's title started no screen", opened);
        assertEquals(SeriesMessageActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Opening a link: a link (10023) from the peer, tapped on its drawn title, opens its page (JsBridgeActivity). */
    @Test
    public void aLinkTappedOnItsTitleOpensItsPage() {
        loggedInWithPeer();
        String title = "季度报告" + System.nanoTime() % 10000;
        JsonObject link = new JsonObject();
        link.addProperty("title", title);
        link.addProperty("desc", "第三季度");
        link.addProperty("detailUrl", "https://docs.example/q3");
        link.addProperty("logoName", "文档");
        String linkId = peerCard("10023", link);

        Intent opened = tapDrawnText(Chats.open(peer.imNo, "张伟").get(), linkId, title);
        assertNotNull("the tap on the link's title started no screen", opened);
        assertEquals(JsBridgeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://docs.example/q3", opened.getStringExtra(WebRouter.KEY_JSBRIDGE_URL));
    }

    /**
     * Opening a meeting: a meeting card (10021) from the peer for a meeting she booked, tapped on its drawn topic, opens
     * the meeting page with the meeting's room code.
     */
    @Test
    public void aMeetingCardTappedOnItsTopicOpensTheMeeting() {
        loggedInWithPeer();
        String topic = "评审会" + System.nanoTime() % 10000;
        int roomCode = MeetingHandlers.of(Servers.start()).book("1000001", topic, "1000002");
        JsonObject info = ChatScreensJobsTest.meetingInfo(roomCode, topic);
        String cardId = peerCard("10021", info);

        Intent opened = tapDrawnText(Chats.open(peer.imNo, "张伟").get(), cardId, topic);
        assertNotNull("the tap on the meeting's topic started no screen", opened);
        assertEquals(FlutterContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(roomCode), opened.getStringExtra("roomCode"));
    }

    /**
     * Opening a subscription's article: the article card (10027) of "冬季出行安全提示" the subscription sent, tapped on
     * its drawn title, opens the article's page (JsBridgeActivity).
     */
    @Test
    public void aSubscriptionsArticleCardTappedOnItsTitleOpensTheArticlesPage() {
        Servers.start();
        Logins.logInToIm("13900000004", "Geely2024", "吉利集团", "2341971941469350916");
        RouteStarts.fromThisApp();
        Waits.untilHere("the app's link at the server", () -> ImServer.online("A_2000002"));
        ChattingActivity chat = Chats.open("C1001", "星河资讯").get();

        AtomicReference<String> cardId = new AtomicReference<>();
        Waits.until("the article card in the chat", () -> {
            RecyclerView list = chat.findViewById(R.id.chatting_messages);
            if (!(list.getAdapter() instanceof MessagesAdapter)) {
                return false;
            }
            for (Message message : ((MessagesAdapter) list.getAdapter()).getDataSet()) {
                if (message != null && message.getCustomerData() != null
                        && message.getCustomerData().contains("/static/subs/a3.html")) {
                    cardId.set(message.getMessageId());
                }
            }
            return cardId.get() != null;
        });
        Intent opened = tapDrawnText(chat, cardId.get(), "冬季出行安全提示");
        assertNotNull("the tap on the card's title started no screen", opened);
        assertEquals(JsBridgeActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static void loggedInWithPeer() {
        Logins.appAtIm();
        peer = ImPeer.open(peer, PEER_PHONE);
    }

    /** A card (a custom message of the type) from the peer; its id once the app has stored it. */
    private static String peerCard(String type, JsonObject data) {
        String cardId = peer.sendElem(APP_USER, SIMMsgType.CUSTOM.value(), ChatMoreJobsTest.card(type, data));
        Waits.untilHere("the card in the app's store",
                () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, cardId) != null);
        return cardId;
    }

    /**
     * Waits for the message's row to show the text and taps the nearest clickable view holding that text in the same
     * turn; the screen the tap started (some taps ask a server first), or null when the tap reached no clickable view.
     */
    private static Intent tapDrawnText(ChattingActivity chat, String messageId, String text) {
        Screens.onMainDo(() -> {
            while (shadowOf(chat).getNextStartedActivity() != null
                    || shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what was started before
            }
        });
        AtomicReference<View> tapped = new AtomicReference<>();
        Waits.until("the row showing " + text + ", tapped", () -> {
            View row = Chats.messageRow(chat, messageId);
            View drawn = row == null ? null : Screens.shownText(row, text);
            if (drawn == null) {
                return false;
            }
            tapped.set(clickableHolding(drawn));
            if (tapped.get() != null) {
                tapped.get().performClick();
            }
            return true;
        });
        if (tapped.get() == null) {
            return null;
        }
        AtomicReference<Intent> opened = new AtomicReference<>();
        Waits.until("the tap's screen started", () -> {
            Intent intent = shadowOf(chat).getNextStartedActivity();
            opened.set(intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return opened.get() != null;
        });
        return opened.get();
    }
}

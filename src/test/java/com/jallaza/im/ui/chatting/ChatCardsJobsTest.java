package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.module.relationship.activity.UserDetailActivity;
import com.dalrifen.packet.RedPacketJobsTest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.group.explain.EventExplainActivity;
import com.jallaza.im.ui.replydetails.ReplyDetailsActivity;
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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiPredicate;

import stubs.server.ImServer;
import stubs.server.MeetingHandlers;
import stubs.server.PayHandlers;
import testing.ImGroups;
import testing.ImPeer;
import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The cards drawn in the chat, tapped where they are drawn (on a text they show, through the nearest clickable view
 * holding it, or drawn under it): a contact card, a merged record, a link, a meeting card, a multi-article message, a red
 * packet, a reply and a group's event, as 李娜 (A_1000002) with 张伟 (A_1000001) as the other user (testing.ImPeer on a
 * PC terminal), and a subscription's article card, as 赵敏 (A_2000002) in the chat of the seed's subscription C1001
 * "星河资讯".
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCardsJobsTest {
    private static final String APP_USER = "A_1000002";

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
        peer = ChatJobsTest.appAtImWithPeer(peer);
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
        peer = ChatJobsTest.appAtImWithPeer(peer);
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
        peer = ChatJobsTest.appAtImWithPeer(peer);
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
        peer = ChatJobsTest.appAtImWithPeer(peer);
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

        Intent opened = tapDrawnText(chat, listedWith(chat, "/static/subs/a3.html"), "冬季出行安全提示");
        assertNotNull("the tap on the card's title started no screen", opened);
        assertEquals(JsBridgeActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Opening a subscription's multi-article message (10030): its lead article, tapped where its title is drawn (over the
     * lead image, which takes the tap), opens the lead article's page (JsBridgeActivity with its address).
     */
    @Test
    public void aMultiArticleMessageTappedOnItsLeadTitleOpensTheLeadArticle() {
        peer = ChatJobsTest.appAtImWithPeer(peer);
        RouteStarts.fromThisApp();
        String title = "年终回顾" + System.nanoTime() % 10000;
        JsonObject multi = new JsonObject();
        multi.addProperty("title", title);
        multi.addProperty("imageUrl", Servers.REST + "/static/subs/a1.png");
        multi.addProperty("articleUrl", "https://news.example/review");
        multi.addProperty("canShare", 1);
        JsonObject sub = new JsonObject();
        sub.addProperty("title", "明年计划");
        sub.addProperty("imageUrl", Servers.REST + "/static/subs/a2.png");
        sub.addProperty("articleUrl", "https://news.example/plan");
        sub.addProperty("canShare", 1);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        multi.add("dataList", subs);
        String cardId = peerCard("10030", multi);

        ChattingActivity chat = Chats.open(peer.imNo, "张伟").get();
        Waits.until("the lead article's picture", () -> {
            View row = Chats.messageRow(chat, cardId);
            ImageView image = row == null ? null : row.findViewById(com.jallaza.im.R.id.image);
            return image != null && image.getDrawable() != null;
        });
        Intent opened = tapWhereDrawn(chat, cardId, title);
        assertNotNull("the tap on the lead article's title started no screen", opened);
        assertEquals(JsBridgeActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra(WebRouter.KEY_JSBRIDGE_URL);
        assertTrue(url, url.startsWith("https://news.example/review"));
    }

    /**
     * A subscription's text message (10028) with two buttons shows their titles and no third button; a tap on the second
     * opens its url (JsBridgeActivity).
     */
    @Test
    public void aSubscriptionTextsButtonsShowAndTheTappedOneOpensItsUrl() {
        peer = ChatJobsTest.appAtImWithPeer(peer);
        RouteStarts.fromThisApp();
        JsonObject text = new JsonObject();
        text.addProperty("title", "报名通知");
        text.addProperty("content", "年会报名开始" + System.nanoTime() % 10000);
        JsonArray buttons = new JsonArray();
        for (String[] given : new String[][] {{"查看详情", "https://news.example/detail"}, {"去报名", "https://news.example/signup"}}) {
            JsonObject button = new JsonObject();
            button.addProperty("buttonTitle", given[0]);
            button.addProperty("url", given[1]);
            buttons.add(button);
        }
        text.add("buttonList", buttons);
        String textId = peerCard("10028", text);

        AtomicReference<List<Boolean>> shown = new AtomicReference<>();
        ChattingActivity chat = Chats.open(peer.imNo, "张伟").get();
        assertTrue("the tap on 去报名 reached no view", tapDrawn(chat, textId, "去报名", (row, drawn) -> {
            shown.set(List.of(Screens.shownText(row, "查看详情") != null, row.findViewById(R.id.button3).isShown()));
            return Screens.drawn(Screens.tapTarget(drawn)).performClick();
        }));
        assertEquals("查看详情 shown, button 3 shown", List.of(true, false), shown.get());
        Intent opened = startedScreen(chat);
        assertEquals(JsBridgeActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra(WebRouter.KEY_JSBRIDGE_URL);
        assertTrue(url, url.startsWith("https://news.example/signup"));
    }

    /**
     * Opening a group's event from the group chat: an event 张伟 posts in a group with the app's user comes as an event
     * message (10), tapped on its drawn text, opens that event (EventExplainActivity with its id and the group's).
     */
    @Test
    public void aGroupEventTappedOnItsTextOpensTheEvent() {
        peer = ChatJobsTest.appAtImWithPeer(peer);
        String name = "事项群" + System.nanoTime() % 10000;
        String groupId = ImGroups.knownToTheApp(peer, name, APP_USER, "A_1000003");
        String text = "周五前交预算" + System.nanoTime() % 10000;
        String eventId = peer.imData("/fcWeb/group/groupAdmin/setGroupEventExplain",
                "groupId=" + groupId + "&text=" + text + "&isHandle=0&isTop=0").getAsString();
        ChattingActivity chat = Chats.open(groupId, name).get();

        Intent opened = tapDrawnText(chat, listedWith(chat, text), text);
        assertNotNull("the tap on the event's text started no screen", opened);
        assertEquals(EventExplainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(eventId, opened.getStringExtra("eventId"));
        assertEquals(groupId, opened.getStringExtra("groupId"));
    }

    /**
     * Opening a red packet: a paid packet 张伟 sends to the app's user, tapped on its drawn words in the chat, shows the
     * packet to open (the open-packet dialog of 张伟's packet with its remark).
     */
    @Test
    public void aRedPacketTappedOnItsWordsShowsThePacketToOpen() {
        PayHandlers pay = RedPacketJobsTest.serversWithNoWalletKept();
        pay.bindWallet("1000002", "lina@alipay.example", "李娜");
        String words = "大吉大利" + System.nanoTime() % 10000;
        // paid, the packet comes to the app's chat with 张伟 as the stand-in's message
        pay.paidPacket("1000001", 1, 1, 666, 1, "1000002", words);
        peer = ChatJobsTest.appAtImWithPeer(peer);

        ChattingActivity chat = Chats.open(peer.imNo, "张伟").get();
        assertTrue("the tap on the packet's words reached no view",
                tapDrawn(chat, listedWith(chat, words), words, ChatCardsJobsTest::clickHolding));
        Waits.until("the open-packet dialog of 张伟's packet", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).containsAll(List.of("张伟的红包", words)));
    }

    /**
     * Opening a reply's thread from the reply: 张伟's reply to his own text, tapped on the quote of that text it draws,
     * opens the thread (ReplyDetailsActivity).
     */
    @Test
    public void aReplyTappedOnItsQuoteOpensItsThread() {
        peer = ChatJobsTest.appAtImWithPeer(peer);
        String text = "明早九点开会" + System.nanoTime() % 10000;
        String textId = peer.sendText(APP_USER, text);
        String replyId = peer.sendReply(APP_USER, "改到十点" + System.nanoTime() % 10000, textId, text);
        Waits.untilHere("the reply in the app's store",
                () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, replyId) != null);

        Intent opened = tapDrawnText(Chats.open(peer.imNo, "张伟").get(), replyId, text);
        assertNotNull("the tap on the reply's quote started no screen", opened);
        assertEquals(ReplyDetailsActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A card (a custom message of the type) from the peer; its id once the app has stored it. */
    private static String peerCard(String type, JsonObject data) {
        String cardId = peer.sendElem(APP_USER, SIMMsgType.CUSTOM.value(), ChatMoreJobsTest.card(type, data));
        Waits.untilHere("the card in the app's store",
                () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, cardId) != null);
        return cardId;
    }

    /** The id of the message in the chat's list whose custom data holds the text, or whose body is it, once the list has it. */
    private static String listedWith(ChattingActivity chat, String text) {
        AtomicReference<String> id = new AtomicReference<>();
        Waits.until("the message with " + text + " in the chat", () -> {
            RecyclerView list = chat.findViewById(R.id.chatting_messages);
            if (!(list.getAdapter() instanceof MessagesAdapter)) {
                return false;
            }
            for (Message message : ((MessagesAdapter) list.getAdapter()).getDataSet()) {
                if (message != null && (message.getCustomerData() != null && message.getCustomerData().contains(text)
                        || text.equals(message.getBody()))) {
                    id.set(message.getMessageId());
                }
            }
            return id.get() != null;
        });
        return id.get();
    }

    /**
     * Waits for the message's row to show the text and taps the nearest clickable view holding that text in the same
     * turn; the screen the tap started (some taps ask a server first), or null when the tap reached no clickable view.
     */
    private static Intent tapDrawnText(ChattingActivity chat, String messageId, String text) {
        return tapDrawnText(chat, messageId, text, ChatCardsJobsTest::clickHolding);
    }

    /** Clicks the nearest clickable view holding the drawn view; whether there was one. */
    private static boolean clickHolding(View row, View drawn) {
        View clickable = clickableHolding(drawn);
        return clickable != null && Screens.drawn(clickable).performClick();
    }

    /**
     * Waits for the message's row to show the text and taps where that text is drawn in the same turn: the clickable view
     * drawn topmost at the text's centre (the one a touch there reaches) is clicked; the screen the tap started, or null
     * when no clickable view is drawn there.
     */
    private static Intent tapWhereDrawn(ChattingActivity chat, String messageId, String text) {
        return tapDrawnText(chat, messageId, text, (row, drawn) -> {
            Rect at = new Rect();
            drawn.getDrawingRect(at);
            ((ViewGroup) row).offsetDescendantRectToMyCoords(drawn, at);
            View under = clickableAt(row, at.centerX(), at.centerY());
            return under != null && Screens.drawn(under).performClick();
        });
    }

    /** The clickable view drawn topmost at the point (in the view's coordinates) within the view, or null. */
    private static View clickableAt(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int childX = x + group.getScrollX() - child.getLeft();
                int childY = y + group.getScrollY() - child.getTop();
                if (child.isShown() && childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()) {
                    View found = clickableAt(child, childX, childY);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    /** tapDrawnText with the tap given: it acts on the row and the view drawing the text, and says if it reached a view. */
    private static Intent tapDrawnText(ChattingActivity chat, String messageId, String text,
                                       BiPredicate<View, View> tap) {
        return tapDrawn(chat, messageId, text, tap) ? startedScreen(chat) : null;
    }

    /**
     * Waits for the message's row to show the text and, in the same turn, taps the row and the view drawing the text with
     * the tap given (what was started before is passed over first); whether the tap reached a view.
     */
    private static boolean tapDrawn(ChattingActivity chat, String messageId, String text, BiPredicate<View, View> tap) {
        Screens.onMainDo(() -> {
            while (shadowOf(chat).getNextStartedActivity() != null
                    || shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what was started before
            }
        });
        AtomicBoolean tapped = new AtomicBoolean();
        Waits.until("the row showing " + text + ", tapped", () -> {
            View row = Chats.messageRow(chat, messageId);
            View drawn = row == null ? null : Screens.shownText(row, text);
            if (drawn == null) {
                return false;
            }
            tapped.set(tap.test(row, drawn));
            return true;
        });
        return tapped.get();
    }

    /** The screen started from the chat or the application, once one is. */
    static Intent startedScreen(ChattingActivity chat) {
        AtomicReference<Intent> opened = new AtomicReference<>();
        Waits.until("the tap's screen started", () -> {
            Intent intent = shadowOf(chat).getNextStartedActivity();
            opened.set(intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return opened.get() != null;
        });
        return opened.get();
    }
}

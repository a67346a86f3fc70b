package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.peldetor.common.share.ShareBottomDialog;
import com.peldetor.jsbridge.JsBridgeActivity;
import com.peldetor.jsbridge.widget.H5TopBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ImServer;
import stubs.server.StandInServer;
import stubs.server.SubscriptionMessageHandlers;
import testing.ImPeer;
import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The chat of the seed's subscription C1001 "星河资讯" as its follower 赵敏 (A_2000002) sees it: its menu bar, its
 * articles (the 10027 cards the IM stand-in delivered), and the counts the subscription server keeps
 * (stubs.server.SubscriptionMessageHandlers).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionMessageJobsTest {
    private static final String SUBS_ID = "C1001";
    private StandInServer server;

    @Before
    public void loggedIn() {
        server = Servers.start();
        Logins.logInToIm("13900000004", "Geely2024", "吉利集团", "2341971941469350916");
        RouteStarts.fromThisApp();
        // the material goes to the app's link: until the server holds it, it is owed to the next login
        Waits.untilHere("the app's link at the server", () -> ImServer.online("A_2000002"));
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** A menu of the chat's menu bar brings its material into the chat, as a message from the subscription, and is counted. */
    @Test
    public void aMenuTappedBringsItsMaterialIntoTheChatAndIsCounted() {
        int before = SubscriptionMessageHandlers.menuClicks(server.store(), 101);
        ChattingActivity chat = Chats.open(SUBS_ID, "星河资讯").get();
        View menuBar = chat.findViewById(R.id.subscription_menu);
        Waits.until("the menu tapped", () -> {
            View menu = Screens.shownText(menuBar, "联系我们");
            if (menu != null) {
                Screens.tap(menu);
            }
            return menu != null;
        });
        Waits.until("the material shown", () -> materialShown(chat));
        Waits.untilHere("the click counted", () -> SubscriptionMessageHandlers.menuClicks(server.store(), 101) == before + 1);
    }

    /**
     * An article card opens the article's page and counts a view; the page's top menu forwards the article to a chat,
     * where it reaches the other user, and counts a share.
     */
    @Test
    public void anArticleOpenedIsCountedAndItsPageForwardsIt() {
        String article = "/static/subs/a3.html";
        int views = SubscriptionMessageHandlers.views(server.store(), article);
        int shares = SubscriptionMessageHandlers.shares(server.store(), article);
        ImPeer peer = ImPeer.logIn("13800000001");
        String hi = peer.sendText("A_2000002", "你好 " + System.nanoTime());
        peer.await("the server's ack", p -> ImPeer.command(p) == 21 && hi.equals(p.get("packetId").getAsString()));
        ChattingActivity chat = Chats.open(SUBS_ID, "星河资讯").get();

        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // started before
            }
        });
        Waits.until("the article card tapped", () -> {
            String id = messageHolding(chat, article);
            View row = id == null ? null : Chats.messageRow(chat, id);
            if (row != null) {
                Screens.tap(row.findViewById(R.id.root));
            }
            return row != null;
        });
        Intent started = Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(JsBridgeActivity.class.getName(), started.getComponent().getClassName());
        Waits.untilHere("the view counted", () -> SubscriptionMessageHandlers.views(server.store(), article) == views + 1);

        JsBridgeActivity page = Screens.launch(JsBridgeActivity.class, started);
        AtomicReference<ShareBottomDialog> sheet = new AtomicReference<>();
        Screens.onMainDo(() -> {
            Screens.tap(((H5TopBar) page.findViewById(R.id.top_bar)).get(H5TopBar.RIGHT_1));
            sheet.set((ShareBottomDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog());
            View root = sheet.get().getWindow().getDecorView();
            Screens.layoutDialog(root);
            Screens.tap(((RecyclerView) sheet.get().findViewById(R.id.search_content_list)).getChildAt(0));
        });
        Intent forwardStarted = Screens.onMain(() -> shadowOf(page).getNextStartedActivity());
        Chats.forwardTo(forwardStarted, "张伟");

        JsonObject delivered = peer.await("the forwarded article", p -> ImPeer.command(p) == 20
                && ImPeer.elem(p).toString().contains(article));
        assertEquals("A_2000002", delivered.get("sender").getAsString());
        Waits.untilHere("the share counted", () -> SubscriptionMessageHandlers.shares(server.store(), article) == shares + 1);
    }

    /** The menu's material, drawn as the subscription's text card. */
    private static boolean materialShown(ChattingActivity chat) {
        String id = messageHolding(chat, "400-800-1001");
        View row = id == null ? null : Chats.messageRow(chat, id);
        return row != null && Screens.texts(row).contains("客服电话 400-800-1001");
    }

    /** The id of the chat's message whose card holds the text, or null while the list lacks it. */
    private static String messageHolding(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.chatting_messages);
        if (!(list.getAdapter() instanceof MessagesAdapter)) {
            return null;
        }
        for (Message message : ((MessagesAdapter) list.getAdapter()).getDataSet()) {
            if (message != null && message.getCustomerData() != null && message.getCustomerData().contains(text)) {
                return message.getMessageId();
            }
        }
        return null;
    }
}

package com.jallaza.im.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.briroza.platform.common.module.relationship.activity.UserDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallaza.base.route.WebRouter;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.peldetor.jsbridge.JsBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import testing.ImGroups;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

import stubs.server.ContactsHandlers;

/**
 * The global search from the message tab's and the contacts tab's search bars: the app is logged in as 李娜 (A_1000002,
 * of 星河科技); 张伟 (A_1000001, an ImPeer) owns a group with her and writes in it. 赵敏 (2000002) and 张伟's second
 * place (2000001) are of 吉利集团.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchJobsTest {
    private static final String APP_USER = "A_1000002";

    private static ImPeer zhang;

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Before
    public void loggedIn() {
        Logins.appAtIm();
        zhang = ImPeer.open(zhang, "13800000001");
    }

    /** A group of 张伟's with the app's user, named name, known to the app's store. */
    private static String groupWithTheApp(String name) {
        return ImGroups.knownToTheApp(zhang, name, APP_USER);
    }

    /**
     * The search list's rows, one for each of the adapter's positions: a section's name, a row's flag and whom it shows
     * (the contact's name, the group's or the chat's session, the subscription), "more" or "" for the rest (a
     * section's closing row among them).
     */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            SearchResult result = (SearchResult) item;
            if (result.getItemType() == 1) {
                rows.add(result.getSetName());
            } else if (result.getItemType() == 2 && result.getFriend() != null) {
                rows.add(result.getFlag() + ":" + result.getFriend().getName());
            } else if (result.getItemType() == 2 && result.getGroup() != null) {
                rows.add(result.getFlag() + ":" + result.getGroup().getGroupId());
            } else if (result.getItemType() == 2 && result.getMessageBean() != null) {
                rows.add(result.getFlag() + ":" + result.getMessageBean().getSessionId());
            } else if (result.getItemType() == 2 && result.getSubSearchBean() != null) {
                rows.add(result.getFlag() + ":" + result.getSubSearchBean().subsId);
            } else {
                rows.add(result.getItemType() == 3 ? "more" : "");
            }
        }
        return rows;
    }

    /** The search screen opened from the message tab's search bar, the word typed in its box. */
    private static SearchActivity searchFromTheMessageTab(String word) {
        return typedIn(searchFromTheMessageTab(), word);
    }

    /** The search screen opened from the message tab's search bar. */
    static SearchActivity searchFromTheMessageTab() {
        ActivityController<MainActivity> main = Screens.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return Screens.tapOpen(main.get(), Screens.onMain(() -> Screens.layout(main.get()).findViewById(R.id.search)));
    }

    /**
     * The search screen opened from the contacts tab's search bar (there a person's row opens the person's card, not a
     * chat), the word typed in its box.
     */
    private static SearchActivity searchFromTheContactsTab(String word) {
        ActivityController<MainActivity> main = Screens.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager2 pager = main.get().findViewById(com.ixvenor.eop.test.R.id.main_viewpager);
        Waits.until("the tabs", () -> pager.getAdapter() != null && MainItemsManager.getInstance().getContactsIndex() >= 0);
        AtomicReference<View> bar = new AtomicReference<>();
        Waits.until("the contacts tab", () -> {
            // the bottom bar's 通讯录, tapped as a user does, and the search bar of the page it shows
            View tab = Screens.shownText(main.get().findViewById(com.ixvenor.eop.test.R.id.main_radios), "通讯录");
            if (tab == null) {
                return false;
            }
            Screens.tap(Screens.tapTarget(tab));
            Screens.layout(main.get());
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            // a tab set that changed (the login's answer) slides the pages to their places over frames, which the
            // host draws none of: ended as those frames would end it
            if (pages.getItemAnimator() != null) {
                pages.getItemAnimator().endAnimations();
            }
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (pages.getChildAt(i).getX() == 0) {
                    bar.set(pages.getChildAt(i).findViewById(R.id.search_bar));
                }
            }
            return bar.get() != null;
        });
        return typedIn(Screens.tapOpen(main.get(), bar.get()), word);
    }

    static SearchActivity typedIn(SearchActivity search, String word) {
        EditText box = search.findViewById(R.id.search_content);
        // typed after the screen's first text (the empty box, which the search skips) has passed its 500 ms debounce
        Screens.onMainDo(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(600)));
        Screens.onMainDo(() -> box.setText(word));
        return search;
    }

    /** Taps the row at the adapter position that position() gives, scrolled into view, in one turn; returns what it started. */
    private static Intent tapRow(android.app.Activity screen, RecyclerView list, java.util.function.Supplier<Integer> position) {
        return Screens.onMain(() -> {
            int at = position.get();
            list.scrollToPosition(at);
            Screens.layout(screen);
            View row = list.findViewHolderForAdapterPosition(at).itemView;
            while (shadowOf(screen).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(row);
            return shadowOf(screen).getNextStartedActivity();
        });
    }

    @Test
    public void theSearchBarFindsContactsGroupsAndMessagesInTheirSectionsAndOpensTheMessage() {
        String word = "王强";
        String groupId = groupWithTheApp(word + "周会" + System.nanoTime() % 10000);
        String text = "周会材料 " + System.nanoTime() % 10000 + " 王强整理";
        String id = zhang.sendGroupText(groupId, text);
        Waits.untilHere("the text in the app's store", () -> {
            Conversation conversation = new LocalConversationDataSource().getConversationBySessionId(groupId);
            return conversation != null && id.equals(conversation.getLastMsgId());
        });

        SearchActivity search = searchFromTheMessageTab(word);
        RecyclerView list = search.findViewById(R.id.search_content_list);
        String friend = "好友:王强";
        String group = "群组:" + groupId;
        String message = "聊天记录:" + groupId;
        AtomicReference<List<String>> shown = new AtomicReference<>();
        Waits.until("the contact, the group and the message found", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            shown.set(rows(list));
            return shown.get().contains(friend) && shown.get().contains(group) && shown.get().contains(message);
        });
        // the sections as the presenter ranks them: contacts, then groups, then chat history; each row under its own
        List<String> rows = shown.get();
        int friends = rows.indexOf("好友");
        int groups = rows.indexOf("群组");
        int messages = rows.indexOf("聊天记录");
        assertEquals(List.of(true, true, true, true), List.of(friends >= 0 && friends < groups, groups < messages,
                friends < rows.indexOf(friend) && rows.indexOf(friend) < groups,
                groups < rows.indexOf(group) && rows.indexOf(group) < messages && messages < rows.indexOf(message)));

        // the message's row tapped: the chat opens at that message
        Intent started = tapRow(search, list, () -> rows(list).indexOf(message));
        assertEquals(ChattingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(groupId, started.getStringExtra(ChattingActivity.SESSION));
        assertEquals(id, started.getStringExtra(ChattingActivity.ANCHOR_MESSAGE_ID));
        assertEquals(word, started.getStringExtra(ChattingActivity.SEARCHKEY));
    }

    /** A word typed as soon as the search page opens, before its box's 500 ms debounce has passed, is searched too. */
    @Test
    public void aWordTypedRightAfterTheSearchPageOpensIsSearched() {
        SearchActivity search = searchFromTheMessageTab();
        EditText box = Screens.onMain(() -> search.findViewById(R.id.search_content));
        // typed at once: the clock has not moved on since the page opened
        Screens.onMainDo(() -> box.setText("王强"));
        RecyclerView list = Screens.onMain(() -> search.findViewById(R.id.search_content_list));
        Waits.until("好友:王强 under 好友", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return inSection(rows(list), "好友", "好友:王强") >= 0;
        });
    }

    /** The position of the row among the rows of the section named section (up to its closing row), or -1. */
    private static int inSection(List<String> rows, String section, String row) {
        int at = rows.indexOf(section);
        for (int i = at + 1; at >= 0 && i < rows.size() && !rows.get(i).isEmpty(); i++) {
            if (rows.get(i).equals(row)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the row in its section of the search screen's list and taps it; returns what the tap started. */
    private static Intent tapInSection(SearchActivity search, String section, String row) {
        RecyclerView list = search.findViewById(R.id.search_content_list);
        Waits.until(row + " under " + section, () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return inSection(rows(list), section, row) >= 0;
        });
        return tapRow(search, list, () -> inSection(rows(list), section, row));
    }

    private static void assertCardOf(String userId, Intent card) {
        assertEquals(UserDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(userId, card.getStringExtra("user_id"));
    }

    @Test
    public void anOutsiderFoundByNameIsListedUnderOutsidersAndOpensHisCard() {
        // 赵敏 (2000002, of 吉利集团) and the app's user are outsider friends
        ContactsHandlers.befriend("2000002", "1000002");
        SearchActivity search = searchFromTheContactsTab("赵敏");
        Intent card = tapInSection(search, "外部联系人", "外部联系人:赵敏");
        // the server's answer: a failed search falls back on the app's own outsiders, with the no-network notice
        assertEquals(View.GONE, (int) Screens.onMain(() -> search.findViewById(R.id.layout_error_refresh).getVisibility()));
        assertCardOf("2000002", card);
    }

    @Test
    public void aTrustedCorpsPersonIsListedUnderMutualTrustAndOpensTheCardOfHisPlaceThere() {
        ContactsHandlers.trust(1001L, 2341971941469350916L);
        // 张伟 also works in the user's own corp (1000001); the section lists his place at 吉利集团
        assertCardOf("2000001", tapInSection(searchFromTheContactsTab("张伟"), "企业互信", "好友:张伟"));
    }

    /**
     * With a customer corp in the user's corp's customer groups, a customer's person found by name is listed under
     * 我的客户 and opens the card of her place at the customer corp.
     */
    @Test
    public void aCustomersPersonFoundByNameIsListedUnderMyCustomersAndOpensHerCard() {
        ContactsHandlers.customer(1001L, "重点客户", 2341971941469350916L);
        // the next login tells the app that the corp keeps customers
        Logins.logInToIm("13800000002", "Abc67890");
        assertCardOf("2000002", tapInSection(searchFromTheContactsTab("赵敏"), "我的客户", "我的客户:赵敏"));
    }

    /** Registers the number as a new person ("用户" and its last four digits), as one-tap login does; returns the person's own corp. */
    private static long registered(String mobile) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(Servers.REST + "/smb/rest/home/common/register/registerByHotKey?token="
                    + Servers.start().store().carrierToken(mobile)).openConnection();
            http.setRequestMethod("POST");
            try (InputStream in = http.getInputStream()) {
                JsonObject envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
                return envelope.getAsJsonObject("data").getAsJsonObject("loginUserInfo").get("corpId").getAsLong();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * 我的客户 with more people found than its three rows offers 查看更多, which opens the section's full list with the
     * server's first page of 100 of the customers' people found, in its order; dragged at its end, the list adds the next
     * page below.
     */
    @Test
    public void theCustomersMoreOpensTheirFullListWhoseEndLoadsTheServersNextPage() {
        // one customer's person more than the app's page of 100
        List<String> people = new ArrayList<>(List.of("我的客户"));
        for (int i = 1000; i <= 1100; i++) {
            ContactsHandlers.customer(1001L, "新客户", registered("1370000" + i));
            people.add("我的客户:用户" + i);
        }
        // the next login tells the app that the corp keeps customers
        Logins.logInToIm("13800000002", "Abc67890");
        Intent more = tapInSection(searchFromTheContactsTab("用户"), "我的客户", "more");
        assertEquals("我的客户", more.getStringExtra(SpecificSearchActivity.SEARCH_TYPE));

        RecyclerView full = draggedAtTheEnd(more, shown -> rows(shown).equals(people.subList(0, 101)));
        Waits.until("the next page below the first", () -> rows(full).size() == people.size());
        assertEquals(people, Screens.onMain(() -> rows(full)));
    }

    /**
     * A group whose name does not hold the word, found by the name of a member (陈静), is listed under 群组 with the
     * member it holds (包含:陈静), and opens its chat.
     */
    @Test
    public void aGroupFoundByAMembersNameShowsTheMemberItHoldsAndOpensItsChat() {
        String groupId = ImGroups.knownToTheApp(zhang, "预算" + System.nanoTime() % 10000, APP_USER, "A_1000005");
        SearchActivity search = searchFromTheMessageTab("陈静");
        RecyclerView list = search.findViewById(R.id.search_content_list);
        String group = "群组:" + groupId;
        Waits.until(group + " under 群组", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return inSection(rows(list), "群组", group) >= 0;
        });
        String holds = Screens.onMain(() -> {
            int at = inSection(rows(list), "群组", group);
            list.scrollToPosition(at);
            Screens.layout(search);
            TextView text = list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.search_content_text);
            return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
        });
        assertEquals("包含:陈静", holds);
        Intent chat = tapRow(search, list, () -> inSection(rows(list), "群组", group));
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(groupId, chat.getStringExtra(ChattingActivity.SESSION));
    }

    @Test
    public void aSubscriptionFoundByNameIsListedUnderSubscriptionsAndOpensItsChat() {
        Intent chat = tapInSection(searchFromTheMessageTab("星河资讯"), "订阅号", "订阅号:C1001");
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("C1001", chat.getStringExtra(ChattingActivity.SESSION));
    }

    @Test
    public void aKeywordNamingAnH5AppOffersItsPictureWhichOpensTheAppsPage() {
        SearchActivity search = searchFromTheMessageTab("报销");
        Waits.until("the picture offered", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            View dialog = Screens.shownDialog();
            return dialog != null && dialog.findViewById(R.id.iv_logo) != null;
        });
        Screens.onMainDo(() -> {
            while (shadowOf(search).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(Screens.shownDialog().findViewById(R.id.iv_logo));
        });
        Waits.until("the web container", () -> shadowOf(search).peekNextStartedActivity() != null);
        Intent page = Screens.onMain(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(JsBridgeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Servers.REST + "/h5/expense/index.html", page.getStringExtra(WebRouter.KEY_JSBRIDGE_URL));
    }

    /** The rows of groups (flag 群组) of the search list. */
    private static List<String> groupRows(RecyclerView list) {
        return rows(list).stream().filter(row -> row.startsWith("群组:")).toList();
    }

    /**
     * A section with more hits than its three rows offers 查看更多, which opens the section's full list with the server's
     * first page; a drag at that list's end loads the server's next page.
     */
    @Test
    public void aSectionsMoreOpensItsFullListWhoseEndLoadsTheServersNextPage() {
        String word = "季度" + System.nanoTime() % 10000;
        // one group more than the stand-in's page of 20 groups
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            groups.add("群组:" + groupWithTheApp(word + "组" + i));
        }
        SearchActivity search = searchFromTheMessageTab(word);
        RecyclerView list = search.findViewById(R.id.search_content_list);
        // the section shows three groups and its 查看更多
        Intent more = tapInSection(search, "群组", "more");
        assertEquals(3, (int) Screens.onMain(() -> groupRows(list).size()));
        assertEquals("群组", more.getStringExtra(SpecificSearchActivity.SEARCH_TYPE));

        RecyclerView full = draggedAtTheEnd(more, shown -> groupRows(shown).size() == 20);
        Waits.until("all the groups", () -> groupRows(full).size() == 21);
        assertEquals(new HashSet<>(groups), Screens.onMain(() -> new HashSet<>(groupRows(full))));
    }

    /**
     * The full list a section's 查看更多 opens, once it shows the server's first page, dragged at its end, where the list
     * asks the server for the next page.
     */
    private static RecyclerView draggedAtTheEnd(Intent more, Predicate<RecyclerView> firstPage) {
        SpecificSearchActivity all = Screens.launch(SpecificSearchActivity.class, more);
        RecyclerView full = all.findViewById(R.id.specific_search_content_list);
        Waits.until("the server's first page", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return firstPage.test(full);
        });
        Screens.onMainDo(() -> {
            full.scrollToPosition(full.getAdapter().getItemCount() - 1);
            Screens.layout(all);
            long at = SystemClock.uptimeMillis();
            float x = full.getWidth() / 2f;
            float[] ys = {full.getHeight() * 0.8f, full.getHeight() * 0.3f, full.getHeight() * 0.3f};
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_UP};
            for (int i = 0; i < ys.length; i++) {
                full.dispatchTouchEvent(MotionEvent.obtain(at, at + i * 500, actions[i], x, ys[i], 0));
            }
        });
        return full;
    }

    /** The outsiders' full list, opened from its section's 查看更多, adds the server's next page below its first 100. */
    @Test
    public void theOutsidersFullListAddsTheServersNextPageBelowAtItsEnd() {
        // one friendship with 赵敏 more than the app's page of 100 outsiders
        for (int i = 0; i < 101; i++) {
            ContactsHandlers.befriend("2000002", "1000002");
        }
        Intent more = tapInSection(searchFromTheContactsTab("赵敏"), "外部联系人", "more");
        RecyclerView full = draggedAtTheEnd(more, shown -> rows(shown).size() == 101);
        Waits.until("the next page below the first", () -> rows(full).size() == 102);
        assertEquals(List.of("外部联系人", "外部联系人:赵敏"), Screens.onMain(() -> new ArrayList<>(new LinkedHashSet<>(rows(full)))));
    }

    /** The ids of the messages the list's rows show, in the adapter's order. */
    private static List<String> hits(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            SearchResult result = (SearchResult) item;
            if (result.getMessageBean() != null && result.getMessageBean().getMessage() != null) {
                ids.add(result.getMessageBean().getMessage().getMessageId());
            }
        }
        return ids;
    }

    @Test
    public void aChatWithTwoHitsOpensItsOwnHitListAndAHitOpensTheChatAtIt() {
        long n = System.nanoTime() % 10000;
        String word = "里程碑" + n;
        String groupId = groupWithTheApp("评审" + n);
        String first = zhang.sendGroupText(groupId, "第一个" + word + " 已完成");
        long firstSent = System.currentTimeMillis();
        Waits.untilHere("the first text in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(groupId, first) != null);
        // the second text stamped a later millisecond than the first (the sender's clock dates a message)
        Waits.untilHere("a later millisecond", () -> System.currentTimeMillis() > firstSent);
        String second = zhang.sendGroupText(groupId, word + " 第二个待定");
        Waits.untilHere("the second text in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(groupId, second) != null);

        SearchActivity search = searchFromTheMessageTab(word);
        RecyclerView list = search.findViewById(R.id.search_content_list);
        String chat = "聊天记录:" + groupId;
        Waits.until("the chat's row with its two hits", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            int at = rows(list).indexOf(chat);
            return at >= 0 && ((SearchResult) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(at)).getMessageBean().getCount() == 2;
        });
        Intent started = tapRow(search, list, () -> rows(list).indexOf(chat));
        assertEquals(MessageListSearchActivity.class.getName(), started.getComponent().getClassName());

        MessageListSearchActivity chatHits = Screens.launch(MessageListSearchActivity.class, started);
        RecyclerView hitList = chatHits.findViewById(R.id.message_list_search_content_list);
        Waits.until("both hits listed", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return hits(hitList).containsAll(List.of(first, second));
        });
        // the newest first
        assertEquals(List.of(second, first), Screens.onMain(() -> hits(hitList)));
        Intent opened = tapRow(chatHits, hitList, () -> {
            // the title row comes before the hits
            List<?> data = ((BaseQuickAdapter<?, ?>) hitList.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                SearchResult result = (SearchResult) data.get(i);
                if (result.getMessageBean() != null && result.getMessageBean().getMessage() != null
                        && first.equals(result.getMessageBean().getMessage().getMessageId())) {
                    return i;
                }
            }
            return -1;
        });
        assertEquals(ChattingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(groupId, opened.getStringExtra(ChattingActivity.SESSION));
        assertEquals(first, opened.getStringExtra(ChattingActivity.ANCHOR_MESSAGE_ID));
    }
}

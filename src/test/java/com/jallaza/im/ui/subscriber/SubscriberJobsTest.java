package com.jallaza.im.ui.subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.peldetor.common.widget.RefreshAndLoadMoreView;
import com.peldetor.router.IMRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The seed's subscription C1001 "星河资讯", followed by 赵敏 (logged in, in her corp 吉利集团): its articles reach her as
 * IM messages from the subscription (stubs.server.ImStore), and its history and article search come from
 * stubs.server.SubscribeHandlers.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriberJobsTest {
    private static final String SUBS_ID = "C1001";

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Before
    public void loggedIn() {
        Servers.start();
        Logins.logInToIm("13900000004", "Geely2024", "吉利集团", "2341971941469350916");
        RouteStarts.fromThisApp();
    }

    /** The history route opens the subscription's history, which lists its articles from the server, the latest first. */
    @Test
    public void historyListsTheSubscriptionsArticles() {
        SubscriberHistoryActivity history = openHistory();
        RecyclerView list = ((RefreshAndLoadMoreView) history.findViewById(R.id.refresh_load_more)).getRecyclerView();

        Screens.awaitRow(history, list, "冬季出行安全提示");
        Screens.awaitRow(history, list, "星河年度大会圆满召开");
        // the header, then the articles as the server sorted them (by send time, the latest first)
        SubHistoryAdapter adapter = (SubHistoryAdapter) list.getAdapter();
        assertEquals("冬季出行安全提示", Screens.onMain(() -> adapter.getData().get(0).mtTitle));
        assertEquals("星河年度大会圆满召开", Screens.onMain(() -> adapter.getData().get(2).mtTitle));
    }

    /** The history's search box opens the article search, which finds the articles whose title holds the words. */
    @Test
    public void theArticleSearchFindsArticlesByTitle() {
        SubscriberHistoryActivity history = openHistory();
        RecyclerView list = ((RefreshAndLoadMoreView) history.findViewById(R.id.refresh_load_more)).getRecyclerView();
        Screens.awaitRow(history, list, "冬季出行安全提示");
        // the list's header, looked up in the screen: the row found may have left the list since (rebound)
        View searchBox = Screens.onMain(() -> history.findViewById(R.id.et_search_sub));
        SubscriberSearchActivity search = Screens.tapOpen(history, searchBox);
        assertEquals(SUBS_ID, search.subId);

        Screens.onMainDo(() -> {
            EditText input = search.findViewById(R.id.et_search);
            input.setText("园区");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
        RecyclerView found = ((RefreshAndLoadMoreView) search.findViewById(R.id.refresh_layout_content)).getRecyclerView();
        Screens.awaitRow(search, found, "新园区启用通知");
        assertFalse(Screens.onMain(() -> Screens.texts(found)).contains("冬季出行安全提示"));
    }

    /** The message tab's 订阅号 row opens the subscription box, which lists 星河资讯; its row opens the subscription's chat. */
    @Test
    public void theBoxOnTheMessageTabListsTheSubscriptionAndOpensItsChat() {
        Waits.untilHere("the box stored", () -> new LocalConversationDataSource()
                .getConversationBySessionId(Contants.IM_SUBS_BOX) != null);
        MainActivity main = Screens.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        // her corp's first tab is the home page: she taps the message tab
        Waits.until("the message tab tapped", () -> {
            View label = Screens.shownText(main.findViewById(com.ixvenor.eop.test.R.id.main_radios), "吉信");
            return label != null && Screens.drawn(((View) label.getParent())).performClick();
        });
        SubscribeSessionListActivity box = Screens.tapOpen(main,
                Screens.awaitRow(main, main.findViewById(R.id.conversation_list), "订阅号"));

        ChattingActivity chat = Screens.tapOpen(box, Screens.awaitRow(box, box.findViewById(R.id.conversation_list), "星河资讯"));
        assertEquals(SUBS_ID, chat.getIntent().getStringExtra(ChattingActivity.SESSION));
    }

    private static SubscriberHistoryActivity openHistory() {
        Screens.onMainDo(() -> IMRouter.jumpSubHistory(SUBS_ID, "星河资讯"));
        Intent started = Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SubscriberHistoryActivity.class.getName(), started.getComponent().getClassName());
        return Screens.launch(SubscriberHistoryActivity.class, started);
    }
}

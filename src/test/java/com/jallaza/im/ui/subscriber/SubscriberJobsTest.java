package com.jallaza.im.ui.subscriber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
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

/**
 * A subscription's article history, against the stand-in (stubs.server.SubscribeHandlers
 * over the seed's subscription C1001 "星河资讯"), logged in as 李娜.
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
        Logins.loggedInScreen("13800000002", "Abc67890");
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

    private static SubscriberHistoryActivity openHistory() {
        Screens.onMainDo(() -> IMRouter.jumpSubHistory(SUBS_ID, "星河资讯"));
        Intent started = Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SubscriberHistoryActivity.class.getName(), started.getComponent().getClassName());
        return Screens.launch(SubscriberHistoryActivity.class, started);
    }
}

package com.jallaza.im.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.widget.LablePage;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.ImResult;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.ui.group.explain.EventExplainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import testing.ImGroups;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Waits;

/**
 * A group's events from the app's event screens against the stand-ins: the app is logged in as 李娜 (A_1000002);
 * 张伟 (A_1000001, an ImPeer) owns the groups, with her and 王强 (A_1000003) as members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEventJobsTest {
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

    /** A group of 张伟's with the app's user and 王强, known to the app's store. */
    private static String groupWithTheApp(String name) {
        return ImGroups.knownToTheApp(zhang, name, APP_USER, "A_1000003");
    }

    /** An event to confirm that the app's user publishes in the group through the app's own call, as the publish screen does; its id. */
    private static String appPublishesEvent(String groupId, String text) {
        GroupEvent event = new GroupEvent();
        event.setText(text);
        event.setIsHandle(1);
        event.setIsTop(0);
        AtomicReference<ImResult<String>> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // off the main thread, as the editor's presenter subscribes (the call reads the group's type from the app's store)
        IMGroupProxy.getIntance().setGroupEventExplain(groupId, event).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result::set, error::set);
        Waits.untilHere("the event published", () -> result.get() != null || error.get() != null);
        assertNull(error.get());
        assertTrue(result.get().getDesc(), result.get().isSuccess());
        return result.get().getData();
    }

    /** The group's latest event, as the chat's side menu opens it (ChattingFragment.toEventExplain). */
    private static EventExplainActivity latestEvent(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventExplainActivity.class)
                .putExtra("eventId", "").putExtra("groupId", groupId);
        return Screens.launch(EventExplainActivity.class, intent);
    }

    /** The names the list of the tab's page shows, sorted (main thread). */
    private static List<String> names(LablePage tabs, int page) {
        View root = tabs.getFragment(page).getView();
        List<String> names = root == null ? new ArrayList<>() : Screens.texts(root.findViewById(R.id.rl_read));
        Collections.sort(names);
        return names;
    }

    @Test
    public void theEventsAuthorSeesWhoReadItAndWhoDidNot() {
        long n = System.nanoTime() % 10000;
        String groupId = groupWithTheApp("已读" + n);
        String text = "周四前交方案" + n;
        String eventId = appPublishesEvent(groupId, text);
        // 张伟 confirms it, as his event screen's confirm button does; 王强 does not
        zhang.imData("/fcWeb/group/groupAdmin/confirmGroupEventExplain", "eventId=" + eventId + "&isEvent=2&groupId=" + groupId);

        EventExplainActivity event = latestEvent(groupId);
        LablePage tabs = event.findViewById(R.id.read_list_tab);
        List<String> titles = List.of(event.getString(R.string.explation_readed, 1), event.getString(R.string.explation_unread, 2));
        Waits.until("the event with its read and unread tabs", () ->
                text.equals(((TextView) event.findViewById(R.id.explain)).getText().toString())
                        && tabs.getVisibility() == View.VISIBLE && titles.equals(Screens.texts(tabs.mOptionsContainer)));
        // each page's list is filled by its data binding, on a frame
        List<String> unread = new ArrayList<>(List.of("李娜", "王强"));
        Collections.sort(unread);
        try {
            Waits.until("who read it, and who did not", () -> {
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                Screens.layout(event);
                return List.of("张伟").equals(names(tabs, 0)) && unread.equals(names(tabs, 1));
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\n" + Screens.onMain(() -> Screens.dump(Screens.layout(event))));
        }
    }

    /** The texts of the history's event rows (after its search row), each row scrolled into view and laid out (main thread). */
    private static List<String> eventTexts(EventHistoryActivity history, RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.layout(history);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.add(row == null ? null : ((TextView) row.itemView.findViewById(R.id.explain)).getText().toString());
        }
        return texts;
    }

    @Test
    public void pastEventsAreListedNewestFirstAndOneIsFoundByItsText() {
        long n = System.nanoTime() % 10000;
        String groupId = groupWithTheApp("历史" + n);
        String older = "月初盘点库存" + n;
        String newer = "月底提交报销" + n;
        String olderId = zhang.imData("/fcWeb/group/groupAdmin/setGroupEventExplain",
                "groupId=" + groupId + "&text=" + older + "&isHandle=0&isTop=0").getAsString();
        zhang.imData("/fcWeb/group/groupAdmin/setGroupEventExplain", "groupId=" + groupId + "&text=" + newer + "&isHandle=0&isTop=0");

        EventExplainActivity event = latestEvent(groupId);
        Waits.until("the latest event shown", () -> newer.equals(((TextView) event.findViewById(R.id.explain)).getText().toString()));
        // the top bar's history entry
        EventHistoryActivity history = Screens.tapOpen(event, event.findViewById(R.id.right_text));
        RecyclerView rows = history.findViewById(R.id.content);
        Waits.until("both events listed, newest first", () -> List.of(newer, older).equals(eventTexts(history, rows)));

        // the search row, found and tapped in one turn
        Intent started = Screens.onMain(() -> {
            rows.scrollToPosition(0);
            Screens.layout(history);
            while (shadowOf(history).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_content_tv));
            return shadowOf(history).getNextStartedActivity();
        });
        EventHistorySearchActivity search = Screens.launch(EventHistorySearchActivity.class, started);
        Screens.onMainDo(() -> ((EditText) search.findViewById(R.id.search_content)).setText("盘点"));
        RecyclerView found = search.findViewById(R.id.content);
        // the hit found and tapped in the turn it is seen
        AtomicReference<Intent> opened = new AtomicReference<>();
        Waits.until("the older event found, and it opened", () -> {
            Screens.layout(search);
            if (found.getVisibility() != View.VISIBLE || !List.of(older).equals(Screens.texts(found))) {
                return false;
            }
            while (shadowOf(search).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(Screens.row(found, older));
            opened.set(shadowOf(search).getNextStartedActivity());
            return true;
        });
        assertEquals(EventExplainActivity.class.getName(), opened.get().getComponent().getClassName());
        assertEquals(olderId, opened.get().getStringExtra("eventId"));
        assertEquals(groupId, opened.get().getStringExtra("groupId"));
    }
}

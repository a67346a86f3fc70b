package com.jallaza.im.ui.group;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briroza.platform.framework.widget.LablePage;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.ImResult;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.ui.group.explain.EventExplainActivity;
import com.jallaza.im.ui.group.usercase.GroupUserCase;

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

import stubs.server.ImServer;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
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
        Servers.start();
        Logins.logInToIm("13800000002", "Abc67890");
        Waits.untilHere("the app's link at the server", () -> ImServer.online(APP_USER));
        if (zhang == null || !zhang.isOpen()) {
            zhang = ImPeer.logIn("13800000001");
        }
    }

    /** A group of 张伟's with the app's user and 王强, known to the app's store. */
    private static String groupWithTheApp(String name) {
        String groupId = zhang.imData("/fcWeb/group/groupAdmin/createGroup",
                "groupName=" + name + "&groupType=0&userIds=[\"" + APP_USER + "\",\"A_1000003\"]").getAsString();
        Screens.onMainDo(() -> new GroupUserCase().syncGroupInfo(groupId));
        Waits.untilHere("the group in the app's store", () -> new GroupUserCase().getGroupById(groupId) != null);
        return groupId;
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
}

package com.jallaza.im.ui.mark;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkText;
import com.jallaza.im.ui.group.usercase.GroupUserCase;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Waits;

/**
 * A group chat's marked messages, as the chat's side menu opens them (ChattingFragment.toMark): the app is logged in
 * as 李娜 (A_1000002); 张伟 (A_1000001, an ImPeer) owns the group and marks a message in it.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkActivityTest {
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

    /** A group of 张伟's with the app's user, known to the app's store. */
    private static String group() {
        String groupId = zhang.imData("/fcWeb/group/groupAdmin/createGroup",
                "groupName=标记&groupType=0&userIds=[\"A_1000002\"]").getAsString();
        Screens.onMainDo(() -> new GroupUserCase().syncGroupInfo(groupId));
        Waits.untilHere("the group in the app's store", () -> new GroupUserCase().getGroupById(groupId) != null);
        return groupId;
    }

    /** 张伟's text in the group, marked by him; its id. */
    private static String marked(String groupId, String text) {
        String id = zhang.sendGroupText(groupId, text);
        zhang.await("the server's ack", p -> ImPeer.command(p) == 21 && id.equals(p.get("packetId").getAsString()));
        zhang.imData("/fcData/sign/new/signMessage", "msgId=" + id + "&sessionId=" + groupId + "&sessionType=1&securityType=0&cross=0");
        return id;
    }

    /** The group's mark list, as the chat's side menu opens it. */
    private static MarkActivity marks(String groupId) {
        return Screens.launch(MarkActivity.class, new Intent(RuntimeEnvironment.getApplication(), MarkActivity.class)
                .putExtra("sessionId", groupId).putExtra("sessionName", "标记"));
    }

    @Test
    public void aMarkedGroupMessageIsListedAndTheAppUnmarksIt() {
        String groupId = group();
        String text = "明天九点发布 " + System.nanoTime();
        String id = marked(groupId, text);

        MarkActivity marks = marks(groupId);
        RecyclerView list = marks.findViewById(R.id.list);
        View marked = Screens.awaitRow(marks, list, text);

        Screens.longTap(marked);
        String unmark = marks.getString(R.string.mark_cancel_tip);
        Waits.until("the unmark sheet", () -> Screens.shownDialog() != null && Screens.texts(Screens.shownDialog()).contains(unmark));
        Screens.tap(Screens.row(Screens.shownDialog().findViewById(R.id.lay_container), unmark));

        zhang.await("the unmark notice", p -> ImPeer.command(p) == 28 && id.equals(ImPeer.elem(p).get("messageId").getAsString()));
        Waits.until("the text off the list", () -> !Screens.texts(Screens.layout(marks)).contains(text));
        assertFalse(zhang.imData("/fcData/sign/new/list", "sessionId=" + groupId + "&sessionType=1&securityType=0&rows=20")
                .toString().contains(id));
    }

    /** Eleven marks: the list shows the server's first ten, and scrolled to its end, the eleventh below them. */
    @Test
    public void theMarkListAddsTheNextPageWhenScrolledToItsEnd() {
        String groupId = group();
        for (int i = 0; i < 11; i++) {
            marked(groupId, "第" + i + "条");
        }
        MarkActivity marks = marks(groupId);
        RecyclerView list = marks.findViewById(R.id.list);
        Waits.until("the server's first ten", () -> list.getAdapter().getItemCount() == 10);
        // a window too low for ten rows, so the list can scroll
        Screens.onMainDo(() -> {
            View root = marks.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 400);
            list.scrollBy(0, 5000);
        });
        Waits.until("the eleventh mark below the ten", () -> {
            Object last = ((MultiTypeAdapter) list.getAdapter()).getItems().get(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 11 && last instanceof MarkText && ((MarkText) last).getText().contains("第0条");
        });
    }
}

package com.jallaza.im.ui.mark;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.usercase.GroupUserCase;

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

    @Before
    public void loggedIn() {
        Logins.appAtIm();
        zhang = ImPeer.open(zhang, "13800000001");
    }

    @Test
    public void aMarkedGroupMessageIsListedAndTheAppUnmarksIt() {
        String groupId = zhang.imData("/fcWeb/group/groupAdmin/createGroup",
                "groupName=标记&groupType=0&userIds=[\"A_1000002\"]").getAsString();
        Screens.onMainDo(() -> new GroupUserCase().syncGroupInfo(groupId));
        Waits.untilHere("the group in the app's store", () -> new GroupUserCase().getGroupById(groupId) != null);
        String text = "明天九点发布 " + System.nanoTime();
        String id = zhang.sendGroupText(groupId, text);
        zhang.await("the server's ack", p -> ImPeer.command(p) == 21 && id.equals(p.get("packetId").getAsString()));
        zhang.imData("/fcData/sign/new/signMessage", "msgId=" + id + "&sessionId=" + groupId + "&sessionType=1&securityType=0&cross=0");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkActivity.class)
                .putExtra("sessionId", groupId).putExtra("sessionName", "标记");
        MarkActivity marks = Screens.launch(MarkActivity.class, intent);
        RecyclerView list = marks.findViewById(R.id.list);
        View marked = Screens.awaitRow(marks, list, text);

        Screens.onMainDo(marked::performLongClick);
        String unmark = marks.getString(R.string.mark_cancel_tip);
        Waits.until("the unmark sheet", () -> Screens.shownDialog() != null && Screens.texts(Screens.shownDialog()).contains(unmark));
        Screens.onMainDo(() -> Screens.row(Screens.shownDialog().findViewById(R.id.lay_container), unmark).performClick());

        zhang.await("the unmark notice", p -> ImPeer.command(p) == 28 && id.equals(ImPeer.elem(p).get("messageId").getAsString()));
        Waits.until("the text off the list", () -> !Screens.texts(Screens.layout(marks)).contains(text));
        assertFalse(zhang.imData("/fcData/sign/new/list", "sessionId=" + groupId + "&sessionType=1&securityType=0&rows=20")
                .toString().contains(id));
    }
}

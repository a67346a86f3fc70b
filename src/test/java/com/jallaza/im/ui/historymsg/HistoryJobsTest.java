package com.jallaza.im.ui.historymsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
import com.jallaza.im.ui.group.MemberSelectActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.ImGroups;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Waits;

/**
 * A chat's history searched by kind, from the chat's history search screen: the app is logged in as 李娜 (A_1000002);
 * 张伟 (A_1000001, an ImPeer) owns a group with her and sends files and texts in it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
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

    /** The file names the list's rows show, each row scrolled into view and laid out (run on the main thread). */
    private static List<String> fileNames(Activity screen, RecyclerView list) {
        return shown(screen, list, R.id.file_name);
    }

    /** The text each of the list's rows shows in its view of that id, each row scrolled into view and laid out (main thread). */
    private static List<String> shown(Activity screen, RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.layout(screen);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            names.add(row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return names;
    }

    /** The next screen the activity started (through ARouter, which starts it from a later turn), of that class. */
    private static Intent awaitStarted(Activity from, Class<? extends Activity> screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        Waits.until(screen.getSimpleName() + " started", () -> {
            for (Intent started = shadowOf(from).getNextStartedActivity(); started != null && found.get() == null;
                    started = shadowOf(from).getNextStartedActivity()) {
                if (screen.getName().equals(started.getComponent().getClassName())) {
                    found.set(started);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    @Test
    public void theFilesTagListsTheGroupsFilesOnlyAndItsSearchFindsOneByName() {
        long n = System.nanoTime() % 10000;
        String groupId = groupWithTheApp("文件" + n);
        String report = "季度报告" + n + ".pdf";
        String minutes = "会议纪要" + n + ".pdf";
        zhang.sendGroupFile(groupId, report, "http://127.0.0.1:18080/files/" + report, 2048, 4);
        zhang.sendGroupFile(groupId, minutes, "http://127.0.0.1:18080/files/" + minutes, 1024, 4);
        String text = zhang.sendGroupText(groupId, "会议纪要" + n + " 已发群里");
        zhang.await("the server's ack of the text", p -> ImPeer.command(p) == 21 && text.equals(p.get("packetId").getAsString()));

        // as the chat's side menu opens it (ChattingFragment.toSearch)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHistoryMainActivity.class)
                .putExtra("groupID", groupId).putExtra("search_group", true);
        SearchHistoryMainActivity search = Screens.launch(SearchHistoryMainActivity.class, intent);
        RecyclerView tags = search.findViewById(R.id.rv_search);
        Screens.awaitRow(search, tags, search.getString(R.string.search_file));
        // the tag found and tapped in one turn
        Intent started = Screens.onMain(() -> {
            Screens.layout(search);
            while (shadowOf(search).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(Screens.row(tags, search.getString(R.string.search_file)));
            return shadowOf(search).getNextStartedActivity();
        });
        HistoryFileActivity files = Screens.launch(HistoryFileActivity.class, started);
        RecyclerView list = files.findViewById(R.id.rv_history_file);
        // newest first, the text that names a file left out
        Waits.until("both files listed, and nothing else", () -> List.of(minutes, report).equals(fileNames(files, list)));

        EditText box = files.findViewById(R.id.search_content);
        Screens.onMainDo(() -> {
            box.setText("会议纪要" + n);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
        Waits.until("only the minutes found", () -> List.of(minutes).equals(fileNames(files, list)));
    }

    @Test
    public void aFileNameTypedWithATrailingSpaceIsFound() {
        long n = System.nanoTime() % 10000;
        String groupId = groupWithTheApp("空格" + n);
        String report = "季度报告" + n + ".pdf";
        String minutes = "会议纪要" + n + ".pdf";
        zhang.sendGroupFile(groupId, report, "http://127.0.0.1:18080/files/" + report, 2048, 4);
        zhang.sendGroupFile(groupId, minutes, "http://127.0.0.1:18080/files/" + minutes, 1024, 4);

        // as the history search's files tag opens it (HistoryFileActivity.start)
        HistoryFileActivity files = Screens.launch(HistoryFileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryFileActivity.class).putExtra("session_key", groupId));
        RecyclerView list = files.findViewById(R.id.rv_history_file);
        Waits.until("both files listed", () -> List.of(minutes, report).equals(fileNames(files, list)));

        EditText box = files.findViewById(R.id.search_content);
        Screens.onMainDo(() -> {
            // as an input method often leaves it, a space after the word
            box.setText("会议纪要" + n + " ");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
        Waits.until("the minutes found by 会议纪要" + n + " with its trailing space",
                () -> List.of(minutes).equals(fileNames(files, list)));
    }

    @Test
    public void theMemberTagListsOnlyThatMembersMessagesInTheGroup() {
        long n = System.nanoTime() % 10000;
        String groupId = groupWithTheApp("成员" + n);
        String first = "周一的安排" + n;
        String second = "周二的安排" + n;
        // one after the other, so that the two carry different times (the list is ordered by time)
        String firstId = zhang.sendGroupText(groupId, first);
        Waits.untilHere("张伟's first text in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(groupId, firstId) != null);
        String secondId = zhang.sendGroupText(groupId, second);
        Waits.untilHere("张伟's second text in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(groupId, secondId) != null);
        String mine = "我的安排" + n;
        new SendMessageUserCase().sendTextMessage(groupId, mine, null);
        zhang.await("the app's text", p -> ImPeer.command(p) == 20 && p.has("message")
                && ImPeer.elem(p).has("text") && mine.equals(ImPeer.elem(p).get("text").getAsString()));

        // as the chat's side menu opens it (ChattingFragment.toSearch)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHistoryMainActivity.class)
                .putExtra("groupID", groupId).putExtra("search_group", true);
        SearchHistoryMainActivity search = Screens.launch(SearchHistoryMainActivity.class, intent);
        RecyclerView tags = search.findViewById(R.id.rv_search);
        String member = search.getString(R.string.group_member);
        Screens.awaitRow(search, tags, member);
        Screens.onMainDo(() -> {
            Screens.layout(search);
            while (shadowOf(search).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(Screens.row(tags, member));
        });
        MemberSelectActivity picker = Screens.launch(MemberSelectActivity.class, awaitStarted(search, MemberSelectActivity.class));
        RecyclerView members = picker.findViewById(R.id.members);
        // the picker's list is filled again as the members arrive: the row is tapped in the turn it is seen
        Waits.until("张伟 tapped in the member list", () -> {
            Screens.layout(picker);
            if (!Screens.texts(members).contains("张伟")) {
                return false;
            }
            while (shadowOf(picker).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(Screens.row(members, "张伟"));
            return true;
        });
        MemberHistoryMsgListActivity history = Screens.launch(MemberHistoryMsgListActivity.class,
                awaitStarted(picker, MemberHistoryMsgListActivity.class));
        RecyclerView list = history.findViewById(R.id.rv_member_history_msg);
        // 张伟's texts only, newest first; the app user's own text left out
        try {
            Waits.until("张伟's two texts listed, and nothing else", () ->
                    List.of(second, first).equals(shown(history, list, R.id.tv_content_history_msg)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " imNo " + history.getIntent().getExtras() + " sender "
                    + new LocalMessageUserCase().getMessageByMsgid(groupId, firstId).getSender() + " shown "
                    + Screens.onMain(() -> shown(history, list, R.id.tv_content_history_msg)) + "\n"
                    + Screens.onMain(() -> Screens.dump(Screens.layout(history))));
        }
        assertEquals(history.getString(R.string.total_msgs, 2),
                Screens.onMain(() -> ((TextView) history.findViewById(R.id.tv_count_member_msg)).getText().toString()));
    }
}

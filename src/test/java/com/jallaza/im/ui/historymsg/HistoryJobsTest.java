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
import com.jallaza.im.ui.group.usercase.GroupUserCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ImServer;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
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
        Servers.start();
        Logins.logInToIm("13800000002", "Abc67890");
        Waits.untilHere("the app's link at the server", () -> ImServer.online(APP_USER));
        if (zhang == null || !zhang.isOpen()) {
            zhang = ImPeer.logIn("13800000001");
        }
    }

    /** A group of 张伟's with the app's user, named name, known to the app's store. */
    private static String groupWithTheApp(String name) {
        String groupId = zhang.imData("/fcWeb/group/groupAdmin/createGroup",
                "groupName=" + name + "&groupType=0&userIds=[\"" + APP_USER + "\"]").getAsString();
        Screens.onMainDo(() -> new GroupUserCase().syncGroupInfo(groupId));
        Waits.untilHere("the group in the app's store", () -> new GroupUserCase().getGroupById(groupId) != null);
        return groupId;
    }

    /** The file names the list's rows show, each row scrolled into view and laid out (run on the main thread). */
    private static List<String> fileNames(Activity screen, RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.layout(screen);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            names.add(row == null ? null : ((TextView) row.itemView.findViewById(R.id.file_name)).getText().toString());
        }
        return names;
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
            Screens.row(tags, search.getString(R.string.search_file)).performClick();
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
}

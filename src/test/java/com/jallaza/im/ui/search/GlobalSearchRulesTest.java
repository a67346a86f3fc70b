package com.jallaza.im.ui.search;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.peldetor.im.user.UserManager;
import com.briroza.platform.common.module.user.entities.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The order the global search's code gives the contacts it lists (its own class: the test renames two colleagues and
 * stops the REST stand-in, for the rest of its JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchRulesTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The colleague of the phone, renamed by himself as his name card does, then writing a text to the app's user. */
    private static void renamedAndWriting(String phone, String userId, String name) {
        ImPeer colleague = ImPeer.logIn(phone);
        colleague.restData("/smb/rest/user/updateCallingCard",
                "userId=" + userId + "&userName=" + URLEncoder.encode(name, StandardCharsets.UTF_8));
        colleague.sendText("A_1000002", "你好");
    }

    /**
     * The search's contacts (好友) come from the server's staff search in the server's order; when that search fails
     * the section lists the user's one-to-one chat partners whose names hold the word, ranked as the code sorts them:
     * by the shown name (the pet name where set), from the highest down, with the no-network notice.
     */
    @Test
    public void withTheStaffSearchFailedTheContactsAreTheChatPartnersRankedByNameFromTheHighestDown() {
        Servers.start();
        // 王强 (1000003) comes before 陈静 (1000005) in the server's staff search
        renamedAndWriting("13800000003", "1000003", "项目王强");
        renamedAndWriting("13800000005", "1000005", "项目陈静");
        Logins.appAtIm();
        Waits.untilHere("both chats in the app's store", () -> {
            LocalConversationDataSource conversations = new LocalConversationDataSource();
            return conversations.getConversationBySessionId("A_1000003") != null
                    && conversations.getConversationBySessionId("A_1000005") != null;
        });

        // the message tab, showing both chats, has the app fetch and keep both colleagues
        SearchActivity search = GlobalSearchJobsTest.searchFromTheMessageTab();
        Waits.untilHere("both names in the app's store", () -> {
            List<String> names = new ArrayList<>();
            for (UserInfo user : UserManager.getInstance().getUserInfos(List.of("1000003", "1000005"))) {
                names.add(user.getDisplayName());
            }
            return names.containsAll(List.of("项目王强", "项目陈静"));
        });
        // the server out of reach
        Servers.start().stop();
        GlobalSearchJobsTest.typedIn(search, "项目");
        RecyclerView list = search.findViewById(R.id.search_content_list);
        AtomicReference<List<String>> contacts = new AtomicReference<>();
        Waits.until("the contacts section", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            List<String> rows = GlobalSearchJobsTest.rows(list);
            int at = rows.indexOf("好友");
            contacts.set(new ArrayList<>());
            for (int i = at + 1; at >= 0 && i < rows.size() && !rows.get(i).isEmpty(); i++) {
                contacts.get().add(rows.get(i));
            }
            return contacts.get().size() == 2;
        });
        assertEquals(List.of("好友:项目陈静", "好友:项目王强"), contacts.get());
        assertEquals(View.VISIBLE, (int) Screens.onMain(() -> search.findViewById(R.id.layout_error_refresh).getVisibility()));
    }
}

package com.peldetor.contacts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.peldetor.contacts.insider.InsiderApplyActivity;
import com.peldetor.contacts.insider.InsiderApplyDetailActivity;
import com.peldetor.contacts.outsider.OutsiderApplyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The custom notices (IM command 99) the server pushes when an application or a request changes, as the open request
 * lists of 张伟, the owner of 星河科技, take them: the lists are not reloaded, so what they come to show came by push.
 * Its own JVM: the stand-in keeps the applications and requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyPushJobsTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void joinRequestsReachTheOwnersOpenListAndFollowTheManagersDecisions() {
        Servers.start();
        Logins.logInToIm("13800000001", "Abc12345");
        ImPeer manager = ImPeer.logIn("13800000002");
        ContactsJobsTest.ContactsApply.register("13900000011");
        ContactsJobsTest.ContactsApply.register("13900000012");
        ContactsJobsTest.ContactsApply.apply("13900000011", "钱多");
        Activity requests = Screens.launch(InsiderApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsiderApplyActivity.class));
        RecyclerView list = requests.findViewById(R.id.rv_content);
        Screens.awaitRow(requests, list, "钱多");

        // a new application (50) is put on the list
        ContactsJobsTest.ContactsApply.apply("13900000012", "孙悦");
        Screens.awaitRow(requests, list, "孙悦");
        // the manager 李娜 passes one (52) and rejects the other (53) on her own phone
        manager.restData("/smb/rest/invite/applyAdopt", "mobile=13900000012");
        manager.restData("/smb/rest/invite/applyRefuse", "inviteMemberId=13900000011");
        Waits.until("孙悦 passed and 钱多 rejected", () -> Screens.onMain(() -> {
            Screens.layout(requests);
            return Screens.texts(Screens.row(list, "孙悦")).contains(requests.getString(R.string.config_passed))
                    && Screens.texts(Screens.row(list, "钱多")).contains(requests.getString(R.string.config_rejected));
        }));
        // 钱多 applies again (54): waiting again, her row offers the pass once more
        ContactsJobsTest.ContactsApply.apply("13900000011", "钱多");
        Waits.until("钱多 waiting again", () -> Screens.onMain(() -> {
            Screens.layout(requests);
            return Screens.row(list, "钱多").findViewById(R.id.tv_apply_pass).isShown();
        }));
    }

    @Test
    public void aRequestPassedOnItsDetailScreenAfterANewOneCameOnTopMarksItsOwnRow() {
        Servers.start();
        Logins.logInToIm("13800000001", "Abc12345");
        ContactsJobsTest.ContactsApply.register("13900000014");
        ContactsJobsTest.ContactsApply.register("13900000015");
        ContactsJobsTest.ContactsApply.apply("13900000014", "吴桐");
        Activity requests = Screens.launch(InsiderApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsiderApplyActivity.class));
        RecyclerView list = requests.findViewById(R.id.rv_content);
        InsiderApplyDetailActivity detail = Screens.tapOpen(requests, Screens.awaitRow(requests, list, "吴桐"));

        // a new application (50) comes on top of the list while 吴桐's detail is open, and 吴桐 is passed there
        ContactsJobsTest.ContactsApply.apply("13900000015", "郑岚");
        Screens.awaitRow(requests, list, "郑岚");
        Map<String, String> expected = states(requests, list);
        expected.put("吴桐", requests.getString(R.string.config_passed));
        Screens.onMainDo(() -> Screens.tap(detail.findViewById(R.id.tv_apply_pass)));
        Waits.until("the detail shows it passed", () -> Screens.onMain(() -> !detail.findViewById(R.id.tv_apply_pass).isShown()));
        // only 吴桐's row changed
        Waits.until("吴桐 passed in the list", () -> states(requests, list).get("吴桐").equals(expected.get("吴桐")));
        assertEquals(expected, states(requests, list));
    }

    /** Each request row's name and what it shows: waiting (its pass button) or its tip. */
    private static Map<String, String> states(Activity requests, RecyclerView list) {
        return Screens.onMain(() -> {
            Screens.layout(requests);
            Map<String, String> states = new TreeMap<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                states.put(((TextView) row.findViewById(R.id.tv_apply_name)).getText().toString(),
                        row.findViewById(R.id.tv_apply_pass).isShown() ? "waiting"
                                : ((TextView) row.findViewById(R.id.tv_apply_tip)).getText().toString());
            }
            return states;
        });
    }

    @Test
    public void anOutsidersRequestReachesTheOpenListAndHerPassOfHisMarksHerAdded() {
        Servers.start();
        Logins.logInToIm("13800000001", "Abc12345");
        // 张伟 asked 赵敏, of 吉利集团, before
        stubs.server.ContactsHandlers.requestFriend("1000001", "2000002", "我是张伟");
        ImPeer outsider = ImPeer.logIn("13900000004");
        Activity requests = Screens.launch(OutsiderApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OutsiderApplyActivity.class));
        RecyclerView list = requests.findViewById(R.id.rv_content);
        Screens.awaitRow(requests, list, "我是张伟");

        // her own request (40) comes with its pass button
        outsider.restData("/smb/rest/outer/outerApply", "outUserId=1000001&reqDesc="
                + java.net.URLEncoder.encode("我是赵敏", java.nio.charset.StandardCharsets.UTF_8));
        Screens.awaitRow(requests, list, "我是赵敏");
        Waits.until("her request's pass button", () -> Screens.onMain(() -> {
            Screens.layout(requests);
            return Screens.row(list, "我是赵敏").findViewById(R.id.tv_pass).isShown();
        }));
        // she passes his (41): they are friends, and her row says so
        outsider.restData("/smb/rest/outer/outerApplyAck", "outUserId=1000001");
        String added = requests.getString(R.string.apply_history_added);
        Waits.until("her row shows added", () -> Screens.onMain(() -> {
            Screens.layout(requests);
            View row = Screens.row(list, "我是赵敏");
            return Screens.texts(row).contains(added) && row.findViewById(R.id.tv_pass).getVisibility() == View.GONE;
        }));
    }

    @Test
    public void theTabCountsRequestsAsTheyComeAndDropsTheCountsOnceTheyAreRead() {
        Servers.start();
        Logins.logInToIm("13800000001", "Abc12345");
        ImPeer manager = ImPeer.logIn("13800000002");
        MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        ViewPager2 pager = main.findViewById(com.ixvenor.eop.test.R.id.main_viewpager);
        Waits.until("the tabs", () -> pager.getAdapter() != null && MainItemsManager.getInstance().getContactsIndex() >= 0);
        Screens.onMainDo(() -> pager.setCurrentItem(MainItemsManager.getInstance().getContactsIndex(), false));
        Waits.until("the contacts tab with the company", () -> {
            Screens.layout(main);
            View tab = MainItemsManager.getInstance().mContactsFragment == null ? null
                    : MainItemsManager.getInstance().mContactsFragment.getView();
            return tab != null && Screens.texts(tab.findViewById(R.id.rv_contacts)).contains("星河科技有限公司");
        });
        RecyclerView rows = Screens.onMain(() -> MainItemsManager.getInstance().mContactsFragment.getView().findViewById(R.id.rv_contacts));

        // a new application (50) is counted on the join requests' row
        ContactsJobsTest.ContactsApply.register("13900000013");
        ContactsJobsTest.ContactsApply.apply("13900000013", "周舟");
        Waits.until("counted", () -> Screens.onMain(() -> Screens.texts(Screens.row(layout(main, rows), "成员申请")).contains("1")));
        // 李娜 opens the requests on her phone (51): the count goes
        manager.restData("/smb/rest/invite/setDefaultApplyUnConfirmNum", "");
        Waits.until("no count", () -> Screens.onMain(() -> !Screens.texts(Screens.row(layout(main, rows), "成员申请")).contains("1")));

        // 赵敏, of 吉利集团, asks 张伟 (40): counted on the new friends' row; he reads the requests on his PC (44): it goes
        ImPeer.logIn("13900000004").restData("/smb/rest/outer/outerApply", "outUserId=1000001");
        Waits.until("counted", () -> Screens.onMain(() -> Screens.texts(Screens.row(layout(main, rows), "新的好友")).contains("1")));
        ImPeer.logIn("13800000001").restData("/smb/rest/outer/defaultUnConfirmNum", "");
        Waits.until("no count", () -> Screens.onMain(() -> !Screens.texts(Screens.row(layout(main, rows), "新的好友")).contains("1")));
    }

    private static RecyclerView layout(Activity screen, RecyclerView rows) {
        Screens.layout(screen);
        return rows;
    }
}

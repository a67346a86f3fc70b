package com.peldetor.contacts.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.ixvenor.eop.login.Login3Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.ContactsHandlers;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The selector's org screen (/contacts/OrgActivity): the limit on how many may be chosen, and people the caller
 * marked not selectable (as a todo's members screen marks its members), leave the chosen list as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectorRulesTest {
    private Login3Activity caller;

    @Before
    public void loggedIn() {
        Servers.start();
        caller = Logins.loggedInScreen("13800000001", "Abc12345");
        Screens.onMainDo(() -> {
            SelectManager.release();
            SelectManager.clearNotSelect();
        });
    }

    @After
    public void leave() {
        Screens.closeAll();
    }

    @Test
    public void aPickOverTheLimitIsRefusedAndTheChosenListKept() {
        Screens.onMainDo(() -> SelectManager.addSelect(user("1000003", "王强")));
        Activity org = openMarketing(new Selector.Builder().canSelectMe(false).setMaxMembers(1).build());
        Screens.onMainDo(() -> Screens.tap(Screens.row(org.findViewById(com.briroza.platform.common.R.id.org_list), "李娜")));
        String overLimit = String.format(org.getString(com.briroza.platform.common.R.string.select_over_limit), 1);
        Waits.until("the over-limit toast", () -> overLimit.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("1000003"), chosen());
    }

    @Test
    public void aPersonMarkedNotSelectableCannotBePicked() {
        Screens.onMainDo(() -> {
            HashSet<SelectUser> members = new HashSet<>();
            members.add(user("1000002", "李娜"));
            SelectManager.addNotSelects(members);
        });
        Activity org = openMarketing(new Selector.Builder().canSelectMe(true).setMaxMembers(10).build());
        Screens.onMainDo(() -> Screens.tap(Screens.row(org.findViewById(com.briroza.platform.common.R.id.org_list), "李娜")));
        assertEquals(List.of(), chosen());
        String count = Screens.onMain(() -> ((TextView) org.findViewById(com.briroza.platform.common.R.id.select_num)).getText().toString());
        assertEquals(false, count.contains("1"));
    }

    @Test
    public void aCustomersPersonIsPickedInTheCustomersTabAndAColleagueInItsSearch() {
        ContactsHandlers.customer(1001L, "重点客户", 2341971941469350916L);
        // the next login tells the app that the corp keeps customers
        caller = Logins.loggedInScreen("13800000001", "Abc12345");
        Screens.onMainDo(() -> new Selector.Builder().canSelectMe(false).setMaxMembers(10).build().select(caller, 7));
        Intent request = Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent);
        SelectActivity select = Screens.launch(SelectActivity.class, request);
        RecyclerView book = select.findViewById(com.briroza.platform.common.R.id.list);
        Activity customers = Screens.tapOpen(select, Screens.awaitRow(select, book,
                select.getString(com.briroza.platform.common.R.string.my_customer)));
        assertEquals(CustomerSelectActivity.class, customers.getClass());
        RecyclerView nodes = customers.findViewById(com.briroza.platform.common.R.id.org_list);
        View group = Screens.awaitRow(customers, nodes, "重点客户(1)");
        Screens.onMainDo(() -> Screens.tap(group));
        View corp = Screens.awaitRow(customers, nodes, "吉利集团(2)");
        Screens.onMainDo(() -> Screens.tap(corp));
        View zhaoMin = Screens.awaitRow(customers, nodes, "赵敏");
        Screens.onMainDo(() -> Screens.tap(zhaoMin));
        assertEquals(List.of("2000002"), chosen());
        assertTrue(Screens.onMain(() -> SelectManager.getSelects().iterator().next().isOutsider()));

        // the tab's search bar opens the selector's search, where a colleague is found by name and picked
        Activity search = Screens.tapOpen(customers, customers.findViewById(com.briroza.platform.common.R.id.search_bar));
        assertEquals(SelectSearchActivity.class, search.getClass());
        EditText box = search.findViewById(com.briroza.platform.common.R.id.search_content);
        // the screen skips what the box holds when its typing pause first passes: type after it
        Screens.onMainDo(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(600)));
        Screens.onMainDo(() -> box.setText("李娜"));
        Screens.onMainDo(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(600)));
        RecyclerView results = search.findViewById(com.briroza.platform.common.R.id.list);
        Waits.until("李娜 found", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Screens.layout(search);
            return Screens.texts(results).contains("李娜");
        });
        Screens.onMainDo(() -> Screens.tap(Screens.row(results, "李娜")));
        assertEquals(List.of("1000002", "2000002"), chosen().stream().sorted().collect(Collectors.toList()));
        Screens.onMainDo(() -> Screens.tap(search.findViewById(com.briroza.platform.common.R.id.select_action)));
        assertEquals(Activity.RESULT_OK, (int) Screens.onMain(() -> shadowOf(search).getResultCode()));
        // the search's answer closes the customers' tab with the choice made
        Screens.onMainDo(() -> shadowOf(customers).receiveResult(search.getIntent(), shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent()));
        assertEquals(Activity.RESULT_OK, (int) Screens.onMain(() -> shadowOf(customers).getResultCode()));
        assertTrue(Screens.onMain(customers::isFinishing));
    }

    /** The org screen's search, left by its 取消 (tapped where it is drawn), closes with no one chosen. */
    @Test
    public void aSearchLeftByItsCancelClosesWithNoOneChosen() {
        Activity org = openMarketing(new Selector.Builder().canSelectMe(false).setMaxMembers(10).build());
        Activity search = Screens.tapOpen(org, org.findViewById(com.briroza.platform.common.R.id.search_bar));
        assertEquals(SelectSearchActivity.class, search.getClass());
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(search.getWindow().getDecorView(),
                search.getString(com.briroza.platform.common.R.string.cancel)))));
        Waits.until("the search closed", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return search.isFinishing();
        });
        assertEquals(Activity.RESULT_CANCELED, (int) Screens.onMain(() -> shadowOf(search).getResultCode()));
        assertEquals(List.of(), chosen());
    }

    @Test
    public void aPickIsRemovedFromTheChosenListAndTheOrgScreenConfirmsTheRest() {
        Screens.onMainDo(() -> SelectManager.addSelect(user("1000003", "王强")));
        Activity org = openMarketing(new Selector.Builder().canSelectMe(false).setMaxMembers(10).build());
        Screens.onMainDo(() -> Screens.tap(Screens.row(org.findViewById(com.briroza.platform.common.R.id.org_list), "李娜")));
        assertEquals(List.of("1000002", "1000003"), chosen().stream().sorted().collect(Collectors.toList()));
        // the count opens the chosen list, where 王强 is taken off again
        Activity picks = Screens.tapOpen(org, org.findViewById(com.briroza.platform.common.R.id.select_num));
        assertEquals(SelectListActivity.class, picks.getClass());
        RecyclerView list = picks.findViewById(com.briroza.platform.common.R.id.list);
        View wangQiang = Screens.awaitRow(picks, list, "王强");
        Screens.onMainDo(() -> Screens.tap(wangQiang.findViewById(com.briroza.platform.common.R.id.del)));
        assertEquals(List.of("1000002"), chosen());
        Waits.until("the list without 王强", () -> Screens.onMain(() -> {
            Screens.layout(picks);
            return !Screens.texts(list).contains("王强") && Screens.texts(list).contains("李娜");
        }));
        assertEquals(Activity.RESULT_OK, (int) Screens.onMain(() -> shadowOf(picks).getResultCode()));
        // back on the org screen, whose confirm hands the choice to its caller
        Screens.onMainDo(() -> {
            picks.finish();
            shadowOf(org).receiveResult(picks.getIntent(), shadowOf(picks).getResultCode(), shadowOf(picks).getResultIntent());
            Screens.tap(org.findViewById(com.briroza.platform.common.R.id.select_action));
        });
        assertEquals(Activity.RESULT_OK, (int) Screens.onMain(() -> shadowOf(org).getResultCode()));
        assertTrue(Screens.onMain(org::isFinishing));
        assertEquals(List.of("1000002"), chosen());
    }

    @Test
    public void aPersonFoundByPhoneFromTheFriendRequestsOpensTheirCard() {
        Activity requests = Screens.launch(ApplyListActivity.class, new Intent(caller, ApplyListActivity.class));
        Activity find = Screens.tapOpen(requests, requests.findViewById(com.briroza.platform.common.R.id.right_img));
        assertEquals(FindUserByPhoneActivity.class, find.getClass());
        EditText box = find.findViewById(com.briroza.platform.common.R.id.search_content);
        TextView tip = find.findViewById(com.briroza.platform.common.R.id.search_tip_phone);
        Screens.onMainDo(() -> box.setText("13900000004"));
        // the typing pause shows the number on the tip row, whose tap searches it
        Waits.until("the tip row", () -> Screens.onMain(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return "13900000004".equals(tip.getText().toString());
        }));
        Screens.onMainDo(() -> Screens.tap(find.findViewById(com.briroza.platform.common.R.id.search_tip_layout)));
        View zhaoMin = Screens.awaitRow(find, find.findViewById(com.briroza.platform.common.R.id.search_outsider_list), "赵敏");
        Intent card = Screens.onMain(() -> {
            while (shadowOf(find).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(zhaoMin);
            return shadowOf(find).getNextStartedActivity();
        });
        assertEquals(com.briroza.platform.common.module.relationship.activity.UserDetailActivity.class.getName(),
                card.getComponent().getClassName());
        assertTrue(card.getExtras().keySet().stream().anyMatch(key -> "2000002".equals(String.valueOf(card.getExtras().get(key)))));
    }

    /** The selector as a caller opens it, through the corp to 市场部, whose one member is 李娜. */
    private Activity openMarketing(Selector selector) {
        Screens.onMainDo(() -> selector.select(caller, 7));
        Intent request = Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent);
        SelectActivity select = Screens.launch(SelectActivity.class, request);
        RecyclerView book = select.findViewById(com.briroza.platform.common.R.id.list);
        Activity org = Screens.tapOpen(select, Screens.awaitRow(select, book, "星河科技有限公司"));
        assertEquals(OrgActivity.class, org.getClass());
        View department = Screens.awaitRow(org, org.findViewById(com.briroza.platform.common.R.id.org_list), "市场部(1)");
        Screens.onMainDo(() -> Screens.tap(department));
        Waits.until("the members of 市场部", () -> Screens.texts(Screens.layout(org)).contains("李娜"));
        return org;
    }

    private static SelectUser user(String id, String name) {
        SelectUser user = new SelectUser();
        user.setUserId(id);
        user.setAdName(name);
        return user;
    }

    private static List<String> chosen() {
        return Screens.onMain(() -> {
            List<String> ids = new ArrayList<>();
            for (SelectUser user : SelectManager.getSelects()) {
                ids.add(user.getUserId());
            }
            return ids;
        });
    }
}

package com.briroza.platform.common.module.selector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.module.address.fragment.AddressFragment;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.ixvenor.eop.login.Login3Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The people selector as a screen opens it: pick a colleague in the org tree, confirm, and the caller gets the choice. */
@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {
    private Login3Activity caller;

    @Before
    public void loggedIn() {
        Servers.start();
        caller = Logins.loggedInScreen("13800000001", "Abc12345");
        Screens.onMainDo(() -> {
            // a choice an earlier test left
            SelectManager.release();
        });
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** Turned, the selector is made again from its saved state and still holds one address book. */
    @Test
    public void aTurnedSelectorHoldsOneAddressBook() {
        Screens.onMainDo(() -> new Selector.Builder().canSelectMe(false).build().select(caller, 8));
        Intent request = Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent);
        ActivityController<SelectActivity> screen = Screens.onMain(() -> Robolectric.buildActivity(SelectActivity.class, request).setup());
        long books = Screens.onMain(() -> screen.recreate().get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof AddressFragment).count());
        Screens.onMainDo(() -> screen.pause().stop().destroy());
        assertEquals(1L, books);
    }

    @Test
    public void aColleaguePickedInTheOrgTreeIsTheChoiceTheCallerGets() {
        Screens.onMainDo(() -> new Selector.Builder().canSelectMe(false).build().select(caller, 8));
        ShadowActivity.IntentForResult request = Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult());
        SelectActivity select = Screens.launch(SelectActivity.class, request.intent);
        RecyclerView book = select.findViewById(R.id.list);
        Activity org = Screens.tapOpen(select, Screens.awaitRow(select, book, "星河科技有限公司"));
        Intent orgIntent = org.getIntent();
        ViewGroup orgList = org.findViewById(R.id.org_list);
        View department = Screens.awaitRow(org, orgList, "市场部(1)");
        Screens.tap(department);
        View member = Screens.awaitRow(org, orgList, "李娜");

        Screens.tap(member);
        assertEquals("已选择：1人", Screens.onMain(() -> ((TextView) org.findViewById(R.id.select_num)).getText().toString()));

        Screens.tap(org.findViewById(R.id.select_action));
        assertEquals(Activity.RESULT_OK, shadowOf(org).getResultCode());
        assertTrue(org.isFinishing());
        Screens.onMainDo(() -> shadowOf(select).receiveResult(orgIntent, Activity.RESULT_OK, null));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());

        List<String> chosen = Screens.onMain(() -> {
            List<String> picked = new ArrayList<>();
            for (SelectUser user : SelectManager.getSelects()) {
                picked.add(user.getUserId() + " " + user.getAdName());
            }
            return picked;
        });
        assertEquals(List.of("1000002 李娜"), chosen);
    }

    @Test
    public void aColleagueFoundBySearchIsOnTheChosenList() {
        Screens.onMainDo(() -> new Selector.Builder().canSelectMe(false).build().select(caller, 9));
        Intent intent = Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent);
        SelectActivity select = Screens.launch(SelectActivity.class, intent);
        Activity search = Screens.tapOpen(select, select.findViewById(R.id.search_bar));
        EditText box = search.findViewById(R.id.search_content);
        // The screen skips what the box holds when its typing pause first passes: type after it.
        Screens.onMainDo(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(600)));
        Screens.onMainDo(() -> box.setText("王"));
        Screens.onMainDo(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(600)));
        // The results show a moment after they arrive: the clock moves on while the test waits.
        ViewGroup results = search.findViewById(R.id.search_content_list);
        Waits.until("王强 found", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Screens.layout(search);
            return Screens.texts(results).contains("王强");
        });
        Screens.tap(Screens.row(results, "王强"));
        assertEquals("已选择：1人", Screens.onMain(() -> ((TextView) search.findViewById(R.id.select_num)).getText().toString()));

        Activity chosen = Screens.tapOpen(search, search.findViewById(R.id.select_num));
        Waits.until("the chosen list", () -> Screens.texts(Screens.layout(chosen)).contains("王强"));
    }
}

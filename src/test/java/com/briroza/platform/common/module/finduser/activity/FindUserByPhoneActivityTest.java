package com.briroza.platform.common.module.finduser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.module.relationship.activity.UserDetailActivity;
import com.ixvenor.eop.login.Login3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** Finding a user by phone: a known phone lists the user and opens the name card, an unknown one shows none found. */
@RunWith(RobolectricTestRunner.class)
public class FindUserByPhoneActivityTest {

    @Test
    public void aKnownPhoneShowsTheUserAndAnUnknownPhoneShowsNoneFound() {
        Servers.start();
        Login3Activity caller = Logins.loggedInScreen("13800000001", "Abc12345");
        Screens.onMainDo(() -> {
            FindUserByPhoneActivity.start(caller);
        });
        FindUserByPhoneActivity find = Screens.launch(FindUserByPhoneActivity.class,
                Screens.onMain(() -> shadowOf(caller).getNextStartedActivity()));

        search(find, "13800000002");
        ViewGroup list = find.findViewById(R.id.search_outsider_list);
        Waits.until("the user", () -> list.getVisibility() == View.VISIBLE
                && Screens.texts(Screens.layout(find)).containsAll(List.of("李娜", "13800000002", "星河科技有限公司")));
        Activity card = Screens.tapOpen(find, Screens.awaitRow(find, list, "李娜"));
        assertTrue(card instanceof UserDetailActivity);
        assertEquals("1000002", card.getIntent().getStringExtra("user_id"));

        search(find, "13800009999");
        Waits.until("none found", () -> find.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, (int) Screens.onMain(list::getVisibility));
    }

    private static void search(FindUserByPhoneActivity find, String phone) {
        Screens.onMainDo(() -> ((EditText) find.findViewById(R.id.search_content)).setText(phone));
        // The tip with the phone shows once the typing pauses (200 ms); the user taps it then.
        Waits.until("the search tip", () -> Screens.onMain(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return find.findViewById(R.id.search_tip_layout).isShown()
                    && phone.equals(((TextView) find.findViewById(R.id.search_tip_phone)).getText().toString());
        }));
        Screens.tap(find.findViewById(R.id.search_tip_layout));
    }
}

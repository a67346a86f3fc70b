package com.briroza.platform.common.module.relationship.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.briroza.platform.common.module.selector.data.Selector;
import com.ixvenor.eop.login.Login3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The name card the address book opens for a person: the person's record from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    @Test
    public void aColleagueTappedInTheAddressBookShowsTheirNameCard() {
        Servers.start();
        Login3Activity caller = Logins.loggedInScreen("13800000001", "Abc12345");
        Screens.onMainDo(() -> {
            new Selector.Builder().showHeader(true).justShow(true).build().select(caller, 7);
        });
        Intent intent = Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent);
        SelectActivity select = Screens.launch(SelectActivity.class, intent);
        Activity org = Screens.tapOpen(select, Screens.awaitRow(select, select.findViewById(R.id.list), "星河科技有限公司"));
        ViewGroup orgList = org.findViewById(R.id.org_list);
        View department = Screens.awaitRow(org, orgList, "市场部(1)");
        Screens.tap(department);

        Activity card = Screens.tapOpen(org, Screens.awaitRow(org, orgList, "李娜"));
        assertTrue(card instanceof UserDetailActivity);
        Waits.until("李娜's record", () -> Screens.texts(Screens.layout(card)).contains("13800000002"));
        List<String> texts = Screens.onMain(() -> Screens.texts(Screens.layout(card)));
        assertTrue(texts.toString(), texts.containsAll(List.of("李娜", "星河科技有限公司", "13800000002", "lina@xinghe.example")));
    }
}

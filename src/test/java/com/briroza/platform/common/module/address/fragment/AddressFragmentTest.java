package com.briroza.platform.common.module.address.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.briroza.platform.common.module.selector.data.Selector;
import com.ixvenor.eop.login.Login3Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The address book in the people selector: the corp's org tree from the server, and drilling into it. */
@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest {
    private Login3Activity caller;

    @Before
    public void loggedIn() {
        Servers.start();
        caller = Logins.loggedInScreen("13800000001", "Abc12345");
    }

    @Test
    public void theSelectorShowsTheCorpAndTheUsersDepartmentAndDrillsDownToTheMembers() {
        Screens.onMainDo(() -> new Selector.Builder().build().select(caller, 7));
        Intent intent = Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent);
        SelectActivity select = Screens.launch(SelectActivity.class, intent);
        RecyclerView book = select.findViewById(R.id.list);
        Waits.until("the corp and the user's department", () -> {
            List<String> texts = Screens.texts(Screens.layout(select));
            return texts.contains("星河科技有限公司") && texts.contains("移动开发组");
        });

        Activity org = Screens.tapOpen(select, Screens.awaitRow(select, book, "星河科技有限公司"));
        Waits.until("the corp's departments", () -> Screens.texts(Screens.layout(org))
                .containsAll(List.of("研发中心(2)", "市场部(1)", "行政人事部(1)")));

        View centre = Screens.awaitRow(org, org.findViewById(R.id.org_list), "研发中心(2)");
        Screens.tap(centre);
        Waits.until("the groups of 研发中心", () -> Screens.texts(Screens.layout(org))
                .containsAll(List.of("移动开发组(1)", "后端开发组(1)")));

        View backend = Screens.awaitRow(org, org.findViewById(R.id.org_list), "后端开发组(1)");
        Screens.tap(backend);
        Waits.until("the members of 后端开发组", () -> Screens.texts(Screens.layout(org)).contains("王强"));
        List<String> crumbs = Screens.onMain(() -> Screens.texts(org.findViewById(R.id.navigation_list)));
        crumbs.removeIf(">"::equals);
        assertEquals(List.of("通讯录", "星河科技有限公司", "研发中心", "后端开发组"), crumbs);
        assertFalse(Screens.onMain(() -> Screens.texts(org.findViewById(R.id.org_list))).contains("张伟"));
    }
}

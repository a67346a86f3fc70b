package com.ixvenor.eop.module.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briroza.platform.common.entities.BenchInfo;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.jallaza.base.route.WebRouter;
import com.peldetor.jsbridge.JsBridgeActivity;
import com.peldetor.todo.main.TodoMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The workbench tab of the main screen: the user's apps from the server, and opening one by a tap. */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchFragmentTest {
    private StandInServer server;
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private WorkBenchFragment bench;

    @Before
    public void onTheWorkbench() {
        server = Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        mainScreen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main = mainScreen.get();
        Waits.until("the workbench tab", () -> {
            int index = MainItemsManager.getInstance().getWorkBenchIndex();
            return index >= 0 && ((WorkBenchFragment) MainItemsManager.getInstance().fragments.get(index)).getView() != null;
        });
        Screens.onMainDo(() -> main.checkWorkPage());
        bench = Screens.onMain(() -> (WorkBenchFragment) MainItemsManager.getInstance().fragments
                .get(MainItemsManager.getInstance().getWorkBenchIndex()));
    }

    @After
    public void leave() {
        Screens.close(mainScreen);
    }

    @Test
    public void theGridShowsTheUsersOwnAppsAndTheCatalogueFromTheServer() {
        RecyclerView mine = bench.getView().findViewById(R.id.rv_custom_list);
        Waits.until("the user's apps", () -> names(mine).equals(Arrays.asList("待办", "审批", "报销")));
        RecyclerView more = bench.getView().findViewById(R.id.rv_excess_list);
        assertEquals("会议室", Screens.onMain(() -> names(more).get(0)));
        RecyclerView categories = bench.getView().findViewById(R.id.rl_App);
        assertEquals(2, (int) Screens.onMain(() -> categories.getAdapter().getItemCount()));
    }

    @Test
    public void tappingANativeAppOpensItsRoute() {
        tap("待办");
        Intent opened = Screens.onMain(() -> shadowOf(main).getNextStartedActivity());
        assertNotNull(opened);
        assertEquals(TodoMainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void tappingAnH5AppOpensItsPageInTheWebContainerWithAnOauthTokenForTheUser() {
        tap("审批");
        Waits.until("the web container", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = Screens.onMain(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(JsBridgeActivity.class.getName(), opened.getComponent().getClassName());
        Uri page = Uri.parse(opened.getStringExtra(WebRouter.KEY_JSBRIDGE_URL));
        assertEquals(Servers.REST + "/h5/approval/index.html", page.buildUpon().clearQuery().build().toString());
        assertEquals("1000001", server.store().oauthUser(page.getQueryParameter("oauthToken")));
    }

    /** Taps the app's cell in the user's own grid, once the grid shows it. */
    private void tap(String name) {
        RecyclerView mine = bench.getView().findViewById(R.id.rv_custom_list);
        Waits.until(name + " in the grid", () -> cell(mine, name) != null);
        Screens.onMainDo(() -> {
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the main screen opened as it started
            }
            cell(mine, name).performClick();
        });
    }

    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screens.texts(grid.getChildAt(i)).contains(name)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        if (grid.getAdapter() != null) {
            for (Object item : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
                if (((BenchInfo) item).getCustomType() != BenchInfo.TYPE_ADD) {
                    names.add(((BenchInfo) item).getName());
                }
            }
        }
        return names;
    }
}

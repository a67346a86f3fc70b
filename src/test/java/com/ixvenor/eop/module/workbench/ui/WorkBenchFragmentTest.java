package com.ixvenor.eop.module.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.CropTypeUtils;
import com.ixvenor.eop.module.workbench.WorkBenchViewModel;
import com.ixvenor.eop.module.workbench.bean.UpdateSortRequest;
import com.ixvenor.eop.module.workbench.data.WorkBenchUserCase;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.jallaza.base.route.WebRouter;
import com.peldetor.fmeeting.app.flutter.FlutterContainerActivity;
import com.peldetor.jsbridge.JsBridgeActivity;
import com.peldetor.todo.main.TodoMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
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
        // The grid's lists are static LiveData that still hold what an earlier test of this JVM left: the apps are
        // the server's only once this workbench has its answer (and edit mode starts from the lists that answer gave).
        Waits.until("the workbench's answer from the server", () -> bench.getView() != null
                && new ViewModelProvider(bench).get(WorkBenchViewModel.class).responseMutableLiveData.getValue() != null);
    }

    @After
    public void leave() {
        Screens.close(mainScreen);
        Screens.closeAll();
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

    /** The corp's meeting app (dalrifen://app/meeting), below the user's own apps, opens the Flutter meeting lobby. */
    @Test
    public void tappingTheMeetingAppOpensTheMeetingLobby() {
        tap("视频会议");
        // the meeting-version check (checkMeetingVersion) is not served: on its error the lobby opens
        Waits.until("the lobby", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = Screens.onMain(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(FlutterContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("meeting_main", opened.getStringExtra("path"));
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

    @Test
    public void theUsersNewOrderIsSavedOnTheServerAndComesBack() {
        RecyclerView mine = bench.getView().findViewById(R.id.rv_custom_list);
        RecyclerView more = bench.getView().findViewById(R.id.rv_excess_list);
        RecyclerView categories = bench.getView().findViewById(R.id.rl_App);
        try {
            newOrderSavedAndBack(mine, more, categories);
        } finally {
            // The seed's order back, for the other tests of this JVM.
            WorkBenchUserCase.updateSort(new UpdateSortRequest("0", CommonHelper.getCropId(),
                    "[\"xh_todo\",\"xh_approval\",\"xh_expense\"]", "[\"xh_meeting_room\",\"xh_meeting\"]", CommonHelper.getUserId())).blockingGet();
        }
    }

    private void newOrderSavedAndBack(RecyclerView mine, RecyclerView more, RecyclerView categories) {
        Waits.until("the user's apps", () -> names(mine).size() == 3);
        // Edit: take 待办 off the grid, then add it back from the catalogue, so it goes last.
        Waits.until("the add cell", () -> Screens.layout(main) != null && cell(more, main.getString(R.string.workbench_add_app)) != null);
        Screens.tap(Screens.onMain(() -> cell(more, main.getString(R.string.workbench_add_app))));
        Waits.until("edit mode", () -> Screens.onMain(() -> Screens.layout(main) != null && cell(mine, "待办") != null
                && cell(mine, "待办").findViewById(R.id.app_add_icon).isShown()));
        Screens.tap(Screens.onMain(() -> cell(mine, "待办").findViewById(R.id.app_add_icon)));
        Waits.until("待办 to be added back", () -> Screens.onMain(() -> Screens.layout(main) != null && addable(categories, "待办") != null));
        Screens.tap(Screens.onMain(() -> addable(categories, "待办")));
        Waits.until("the new order", () -> names(mine).equals(Arrays.asList("审批", "报销", "待办")));
        Screens.tap(Screens.onMain(() -> bench.getView().findViewById(R.id.right_text)));

        Waits.until("the order saved", () -> Arrays.asList("xh_approval", "xh_expense", "xh_todo")
                .equals(server.store().pinnedApps("1000001")));
        Waits.until("edit mode left", () -> !WorkBenchViewModel.editStatus.getValue());
        Screens.onMainDo(() -> WorkBenchViewModel.defaultListLiveData.setValue(new ArrayList<>()));
        Screens.onMainDo(() -> mainScreen.pause().resume());
        Waits.until("the saved order from the server", () -> names(mine).equals(Arrays.asList("审批", "报销", "待办")));
    }

    @Test
    public void searchFindsTheCorpsAppsByName() {
        WorkbenchSearchActivity search = Screens.tapOpen(main, bench.getView().findViewById(R.id.search));
        EditText keyword = search.findViewById(com.peldetor.R.id.search_content);
        RecyclerView found = search.findViewById(R.id.rv_app_list);
        typingPauses();
        Screens.onMainDo(() -> keyword.setText("报"));
        typingPauses();
        Waits.until("the apps named with 报", () -> names(found).equals(Arrays.asList("报销")));
        Screens.onMainDo(() -> keyword.setText("会议"));
        typingPauses();
        Waits.until("the apps named with 会议", () -> names(found).equals(Arrays.asList("会议室", "视频会议")));
    }

    @Test
    public void aCustomerEditionMemberGetsAllTheirAppsInOneGrid() {
        int corpType = CommonHelper.getCropType();
        CommonHelper.setCropType(CropTypeUtils.CROP_TYPE_CURTOMER);
        try {
            Screens.onMainDo(() -> new ViewModelProvider(bench).get(WorkBenchViewModel.class).getBench());
            Waits.until("all the user's apps", () -> WorkBenchViewModel.defaultListLiveData.getValue().size() == 5
                    && WorkBenchViewModel.defaultListLiveData.getValue().get(3).getName().equals("会议室"));
        } finally {
            CommonHelper.setCropType(corpType);
        }
    }

    /** Half a second on the app's clock: the search screen searches once typing pauses that long. */
    private static void typingPauses() {
        Screens.onMainDo(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)));
    }

    /** The add button of the app in the edit-mode catalogue, when it shows one. */
    private static View addable(RecyclerView categories, String name) {
        for (int i = 0; i < categories.getChildCount(); i++) {
            RecyclerView apps = findGrid(categories.getChildAt(i));
            View app = apps == null ? null : cell(apps, name);
            if (app != null && app.findViewById(R.id.app_add_icon).isShown()) {
                return app.findViewById(R.id.app_add_icon);
            }
        }
        return null;
    }

    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** Taps the app's cell in the user's own grid or the grid of their other apps below it, once it shows. */
    private void tap(String name) {
        RecyclerView mine = bench.getView().findViewById(R.id.rv_custom_list);
        RecyclerView more = bench.getView().findViewById(R.id.rv_excess_list);
        Waits.until(name + " in the grid", () -> Screens.layout(main) != null && (cell(mine, name) != null || cell(more, name) != null));
        Screens.onMainDo(() -> {
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the main screen opened as it started
            }
            Screens.tap((cell(mine, name) != null ? cell(mine, name) : cell(more, name)));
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

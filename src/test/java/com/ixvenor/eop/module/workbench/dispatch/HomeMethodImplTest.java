package com.ixvenor.eop.module.workbench.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.viewpager2.widget.ViewPager2;

import com.briroza.platform.common.entities.BenchInfo;
import com.ixvenor.eop.identify.geely.GeelyIdentifyActivity;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.module.workbench.dispatch.cpc.CPCWebActivity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.peldetor.path.LibHome;
import com.peldetor.path.OaApp;
import com.peldetor.provide.IHomeToWorkBenchProvider;
import com.peldetor.todo.main.TodoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import stubs.server.StandInServer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The home provider other modules look up by /home/provider, each call doing its work on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeMethodImplTest {
    @Test
    public void theHomeProviderOpensAppsTheWorkbenchTabCpcAndAsksForTheGeelyLogin() {
        StandInServer server = Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity main = screen.get();
        Screens.onMainDo(() -> {
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the main screen opened as it started
            }
        });
        IHomeToWorkBenchProvider home = (IHomeToWorkBenchProvider) LibHome.INSTANCE.obtainProvicer_home().navigation();

        BenchInfo todo = new BenchInfo();
        todo.setOpenType(1);
        todo.setUri("dalrifen://app/todo");
        Screens.onMainDo(() -> home.dealWorkBenchClick(main, todo));
        assertEquals(TodoMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Screens.onMainDo(() -> home.jumpToCPC(main, Servers.REST + "/cpcweb/index.html"));
        Intent cpc = shadowOf(main).getNextStartedActivity();
        assertEquals(CPCWebActivity.class.getName(), cpc.getComponent().getClassName());
        assertNotNull(cpc.getStringExtra("headers"));

        Waits.until("the workbench tab", () -> MainItemsManager.getInstance().getWorkBenchIndex() >= 0);
        Screens.onMainDo(home::jumpToWorkBench);
        ViewPager2 pager = main.findViewById(R.id.main_viewpager);
        assertEquals(MainItemsManager.getInstance().getWorkBenchIndex(), (int) Screens.onMain(pager::getCurrentItem));

        // a password login holds no geely token, which the server does not renew
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Screens.onMainDo(() -> {
            while (app.getNextStartedActivity() != null) {
                // earlier starts
            }
            home.appendOauthAndCheckToken(Servers.REST + "/h5/approval/index.html");
        });
        Waits.until("the geely login", () -> app.peekNextStartedActivity() != null);
        Intent identify = app.getNextStartedActivity();
        assertEquals(GeelyIdentifyActivity.class.getName(), identify.getComponent().getClassName());
        BenchInfo asked = identify.getParcelableExtra(OaApp.KEY_PARAM_BENCH);
        assertEquals(1, asked.getFromType());
        assertEquals("1000001", server.store().oauthUser(Uri.parse(asked.getUri()).getQueryParameter("oauthToken")));
        Screens.close(screen);
    }
}

package com.ixvenor.eop.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.module.mine.MineDrawerPopupTest;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;
import testing.ImChannel;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** Switching company: from the drawer's company line to the corp list, then into the other corp. */
@RunWith(RobolectricTestRunner.class)
public class CropChangeActivityTest {
    private static final long GEELY = 2341971941469350916L;
    private StandInServer server;
    private ActivityController<MainActivity> mainScreen;
    private ActivityController<CropChangeActivity> corpScreen;

    @Before
    public void onTheMainScreen() {
        server = Servers.start();
        ImChannel.adoptIntoThisApp();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        mainScreen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void leave() {
        if (corpScreen != null) {
            Screens.close(corpScreen);
        }
        Screens.close(mainScreen);
    }

    @Test
    public void switchingToTheOtherCompanyLogsIntoItAndRestartsTheMainScreen() {
        View drawer = MineDrawerPopupTest.openDrawer(mainScreen.get());
        Intent corps = MineDrawerPopupTest.tap(mainScreen.get(), drawer.findViewById(R.id.company));
        assertEquals(CropChangeActivity.class.getName(), corps.getComponent().getClassName());
        corpScreen = Screens.start(CropChangeActivity.class, corps);
        CropChangeActivity screen = corpScreen.get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_company);
        Waits.until("both companies", () -> Screens.texts(list).contains("星河科技有限公司")
                && Screens.texts(list).contains("吉利集团"));

        Screens.tap(Screens.onMain(() -> row(list, "吉利集团")));
        Waits.until("the confirm dialog", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).contains("确定切换到吉利集团？"));
        Screens.tap(Screens.onMain(() -> Screens.shownDialog().findViewById(R.id.dialog_confirm)));

        Waits.until("the main screen again", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent main = Screens.onMain(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("change_corp", false));
        assertEquals(GEELY, CommonHelper.getCropId());
        assertEquals("2000001", CommonHelper.getUserId());
        assertEquals("2000001", server.store().session(CommonHelper.getToken()).userId());
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}

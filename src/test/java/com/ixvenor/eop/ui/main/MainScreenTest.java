package com.ixvenor.eop.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.login.LoginConfigCode;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityLogin3Binding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The main screen a logged-in user reaches, with its tabs from MainItemsManager. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void loggedIn() {
        Servers.start();
        Login3Activity screen = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(screen).peekNextStartedActivity() != null);
    }

    @Test
    public void mainScreenShowsTheMessageCalendarWorkbenchAndContactsTabs() {
        assertTrue(CommonHelper.isLogin());
        MainActivity main = Screens.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        ViewPager2 pager = main.findViewById(R.id.main_viewpager);
        Waits.until("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() >= 4);
        assertTrue(MainItemsManager.getInstance().mainItemsEnums.contains(MainItemsEnum.NOTICE));
        assertTrue(MainItemsManager.getInstance().mainItemsEnums.contains(MainItemsEnum.WORK_BENCH));
        assertTrue(MainItemsManager.getInstance().mainItemsEnums.contains(MainItemsEnum.ADDRESS));
    }
}

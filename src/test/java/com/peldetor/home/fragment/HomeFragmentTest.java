package com.peldetor.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briroza.platform.framework.helper.MFSPHelper;
import com.google.gson.Gson;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.jallaza.email.ui.sendmail.SendEmailActivity;
import com.peldetor.home.bean.HomeTheme;
import com.peldetor.home.databinding.FragmentHomeBinding;
import com.peldetor.home.utils.HomeThemeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The native home tab (portal type PORTAL_GEELY_OPEN) of a corp whose portal is the Geely one. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void inTheGeelyCorp() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345", "吉利集团", "2341971941469350916");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        mainScreen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void leave() {
        Screens.close(mainScreen);
    }

    @Test
    public void theHomeTabShowsTheRequestsAwaitingTheUserAndTheNews() {
        Waits.until("the home tab", () -> MainItemsManager.getInstance().mHomeFragment != null
                && MainItemsManager.getInstance().mHomeFragment.getView() != null);
        View home = Screens.onMain(() -> MainItemsManager.getInstance().mHomeFragment.getView());
        Waits.until("two workflow requests and one CPC request", () -> "2".equals(text(home, R.id.tv_todo_count))
                && "1".equals(text(home, R.id.tv_todo_center_count)));
        Waits.until("the days since joining", () -> text(home, R.id.tv_join_count).matches("已加入\\d+天"));
        Waits.until("the news of both columns", () -> Screens.texts(home).contains("吉利集团发布年度可持续发展报告")
                && Screens.texts(home).contains("关于元旦放假安排的通知"));
        assertTrue(Screens.onMain(() -> !Screens.texts(home).contains("员工活动")));
    }

    /** The home title bar's + menu: 写邮件, tapped where it is drawn, opens the mail write screen. */
    @Test
    public void theHomeMenusWriteMailOpensTheWriteScreen() {
        RouteStarts.fromThisApp();
        Waits.until("the home tab", () -> MainItemsManager.getInstance().mHomeFragment != null
                && MainItemsManager.getInstance().mHomeFragment.getView() != null);
        View home = Screens.onMain(() -> MainItemsManager.getInstance().mHomeFragment.getView());
        Screens.tap(Screens.onMain(() -> home.findViewById(R.id.iv_workflow)));
        Intent started = Screens.onMain(() -> {
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(Screens.tapTarget(Screens.shownText(menu.getContentView(), home.getContext().getString(R.string.write_email))));
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        assertEquals(SendEmailActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A theme the server gave, with its own search icon, read on the app's next start: the home layout is built. */
    @Test
    public void aThemeWithASearchIconBuildsTheHomeTitleBar() throws Exception {
        HomeTheme theme = new HomeTheme();
        theme.overTime = Long.MAX_VALUE;
        theme.titlebar = new HomeTheme.Titlebar();
        theme.titlebar.search = "http://127.0.0.1/theme/search.png";
        Field read = HomeThemeManager.class.getDeclaredField("sInstance");
        read.setAccessible(true);
        Screens.onMainDo(() -> MFSPHelper.setString("home_theme_1", new Gson().toJson(theme)));
        read.set(null, null); // the saved theme is read again, as on the next start
        try {
            FragmentHomeBinding home = Screens.onMain(() -> FragmentHomeBinding.inflate(mainScreen.get().getLayoutInflater()));
            assertNotNull(Screens.onMain(() -> home.titleBar.findViewById(R.id.iv_search)));
        } finally {
            Screens.onMainDo(() -> MFSPHelper.setString("home_theme_1", ""));
            read.set(null, null);
        }
    }

    private static String text(View home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}

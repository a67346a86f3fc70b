package com.ixvenor.eop.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import com.jallaza.cloud_disk.ui.fragment.NetDiskFragment;
import com.jallaza.im.ui.conversation.ConversationFragment;
import com.peldetor.contacts.main.ContactsFragment;
import com.peldetor.home.fragment.HomeFragment;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.briroza.platform.common.helper.CommonHelper;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.peldetor.im.kick.KickInfo;
import com.peldetor.im.kick.LogoutMonitor;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.login.LoginConfigCode;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityLogin3Binding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.ImPeer;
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

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void mainScreenShowsTheMessageCalendarWorkbenchAndContactsTabs() {
        assertTrue(CommonHelper.isLogin());
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity main = screen.get();

        ViewPager2 pager = main.findViewById(R.id.main_viewpager);
        Waits.until("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() >= 4);
        assertTrue(MainItemsManager.getInstance().mainItemsEnums.contains(MainItemsEnum.NOTICE));
        assertTrue(MainItemsManager.getInstance().mainItemsEnums.contains(MainItemsEnum.WORK_BENCH));
        assertTrue(MainItemsManager.getInstance().mainItemsEnums.contains(MainItemsEnum.ADDRESS));
        Screens.close(screen);
    }

    @Test
    public void tabsFollowThePortalTypeAndTheCloudDiskSwitch() {
        MainItemsManager tabs = MainItemsManager.getInstance();
        Screens.onMainDo(() -> {
            CommonHelper.setPortalFusionType(MainItemsManager.PORTAL_GEELY_OPEN);
            CommonHelper.setCloudDiskOpen(true);
            tabs.initDataWithCommunity();
        });
        assertEquals(6, tabs.fragments.size());
        assertTrue(tabs.fragments.get(0) instanceof HomeFragment);
        assertTrue(tabs.fragments.get(4) instanceof NetDiskFragment);
        assertEquals(MainItemsManager.PORTAL_GEELY_OPEN, tabs.getCurrentAddedPortal());

        Screens.onMainDo(() -> {
            CommonHelper.setPortalFusionType(MainItemsManager.PORTAL_CLOSE);
            CommonHelper.setCloudDiskOpen(false);
            tabs.initDataWithCommunity();
        });
        assertEquals(4, tabs.fragments.size());
        assertTrue(tabs.fragments.get(0) instanceof ConversationFragment);
        assertTrue(tabs.fragments.get(3) instanceof ContactsFragment);
        assertFalse(tabs.isCloudDiskAdded());
        assertEquals(MainItemsManager.PORTAL_CLOSE, tabs.getCurrentAddedPortal());
    }

    @Test
    public void aPortalSwitchPushedWhileTheMainScreenShowsAddsTheHomeTab() {
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity main = screen.get();
        ViewPager2 pager = main.findViewById(R.id.main_viewpager);
        MainItemsManager tabs = MainItemsManager.getInstance();
        // The corp's server switches: cloud disk on, no portal.
        Waits.until("the cloud disk tab", tabs::isCloudDiskAdded);
        Screens.onMainDo(() -> Screens.layout(main));

        // What CustomReceiver emits when the server pushes the corp's portal switch.
        LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.PORTAL_FUSION_SWITCH_GEELY_OPEN));
        Waits.until("the home tab", tabs::isProtalAdded);
        Screens.onMainDo(() -> Screens.layout(main));

        assertEquals(6, (int) Screens.onMain(() -> pager.getAdapter().getItemCount()));
        assertTrue(Screens.onMain(() -> tabs.mHomeFragment.isAdded()));
        Screens.close(screen);
    }

    @Test
    public void aTextFromAColleagueCountsOnTheMessageTabsBadge() {
        Logins.logInToIm("13800000001", "Abc12345");
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup tabs = screen.get().findViewById(R.id.main_radios);
        long before = new LocalConversationDataSource().getSumUnreadCountRX().blockingFirst();
        ImPeer colleague = ImPeer.logIn("13800000002");
        try {
            colleague.sendText(Screens.onMain(() -> CommonHelper.getLoginConfig().getmUserInfo().getImNo()), "明天的会改到十点");
            Waits.until("the badge", () -> Screens.texts(tabs).contains(String.valueOf(before + 1)));
        } finally {
            colleague.close();
            Screens.close(screen);
        }
    }
}

package com.ixvenor.eop.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvenor.eop.fontsize.ChangeFontActivity;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.module.mine.activity.SettingActivity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.MFSPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The mine drawer, opened from the avatar on the message tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineDrawerPopupTest {
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void onTheMainScreen() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        mainScreen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void leave() {
        Screens.close(mainScreen);
    }

    @Test
    public void theDrawerShowsTheUsersNameAndCompanyAndOpensSettingsThenFontSize() {
        View drawer = openDrawer(mainScreen.get());
        assertTrue(Screens.onMain(() -> Screens.texts(drawer)).contains("张伟"));
        assertEquals(View.VISIBLE, (int) Screens.onMain(() -> drawer.findViewById(R.id.iv_has_more_company).getVisibility()));

        Intent settings = tap(mainScreen.get(), drawer.findViewById(R.id.ll_setting));
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        ActivityController<SettingActivity> settingScreen = Screens.start(SettingActivity.class, settings);
        Intent font = tap(settingScreen.get(), settingScreen.get().findViewById(R.id.font_rl));
        assertEquals(ChangeFontActivity.class.getName(), font.getComponent().getClassName());
        Screens.close(settingScreen);
    }

    @Test
    public void anUploadedAvatarBecomesTheUsersAvatarOnTheServerAndHere() {
        // What the main screen does once the picked image is uploaded: the user info takes its URL.
        String uploaded = Servers.REST + "/oss/xinghe-eop/avatar/A_1000001.png";
        Screens.onMainDo(() -> mainScreen.get().mPresenter.updateUserInfoSync(uploaded));
        Waits.until("the new avatar", () -> uploaded.equals(CommonHelper.getLoginConfig().getmUserInfo().getAvatar()));
        assertEquals(uploaded, MFSPHelper.getString("sb_avatar"));
    }

    /** Taps the avatar on the message tab and waits until the drawer shows the login's company. */
    public static View openDrawer(MainActivity main) {
        Waits.until("the message tab", () -> MainItemsManager.getInstance().mConversationFragment != null
                && MainItemsManager.getInstance().mConversationFragment.getView() != null);
        Screens.onMainDo(() -> MainItemsManager.getInstance().mConversationFragment.getView()
                .findViewById(R.id.avatar).performClick());
        Waits.until("the drawer with the company", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).contains("星河科技有限公司"));
        return Screens.shownDialog();
    }

    /** Taps view and returns the screen it asked host to start. */
    public static Intent tap(Activity host, View view) {
        return Screens.onMain(() -> {
            while (shadowOf(host).getNextStartedActivity() != null) {
                // screens asked for before the tap
            }
            view.performClick();
            return shadowOf(host).getNextStartedActivity();
        });
    }
}

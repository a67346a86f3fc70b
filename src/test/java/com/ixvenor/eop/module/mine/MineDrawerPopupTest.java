package com.ixvenor.eop.module.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.ixvenor.eop.fontsize.ChangeFontActivity;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.module.mine.activity.SettingActivity;
import com.ixvenor.eop.module.mine.share.ShareActivity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;

import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.image.ImagePickActivity;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.jallaza.oss.protocolImpl.AliClient;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The mine drawer, opened from the avatar on the message tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineDrawerPopupTest {
    private ActivityController<MainActivity> mainScreen;
    private String oldAvatar;

    @Before
    public void onTheMainScreen() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        mainScreen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void leave() {
        // Lets the drawer's slide-out end: an animation left running stops the next test's from starting.
        Screens.onMainDo(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)));
        Screens.close(mainScreen);
        Screens.closeAll();
    }

    @Test
    public void theDrawerShowsTheUsersNameAndCompanyAndOpensSettingsThenFontSize() {
        View drawer = openDrawer(mainScreen.get());
        assertTrue(Screens.onMain(() -> Screens.texts(drawer)).contains("张伟"));
        assertEquals(View.VISIBLE, (int) Screens.onMain(() -> drawer.findViewById(R.id.iv_has_more_company).getVisibility()));

        Intent settings = tap(mainScreen.get(), drawer.findViewById(R.id.ll_setting));
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        ActivityController<SettingActivity> settingScreen = Screens.start(SettingActivity.class, settings);
        // tapped where the row is drawn
        Intent font = tap(settingScreen.get(), Screens.onMain(() -> Screens.tapTarget(Screens.shownText(
                settingScreen.get().getWindow().getDecorView(), settingScreen.get().getString(R.string.user_setting_font)))));
        assertEquals(ChangeFontActivity.class.getName(), font.getComponent().getClassName());
        Screens.close(settingScreen);
    }

    @Test
    public void theShareEntrySharesTheDownloadLinkAndAFailedShareToWeChatIsToasted() {
        Intent share = tap(mainScreen.get(), openDrawer(mainScreen.get()).findViewById(R.id.share));
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ActivityController<ShareActivity> shareScreen = Screens.start(ShareActivity.class, share);
        UMWeb link = ReflectionHelpers.getField(ReflectionHelpers.getField(shareScreen.get(), "mShareAction"), "media");
        assertEquals(ServerConfig.getDownloadShare(), link.getUrl());
        assertEquals("下载移动办公", link.getTitle());
        assertEquals("张伟邀请您使用移动办公", link.getDescription());

        // The test app has no WeChat app key, so the share service fails at once ("分享失败 错误信息：...").
        Screens.tap(Screens.onMain(() -> shareScreen.get().findViewById(R.id.share_method_wechat)));
        Waits.until("the error toast", () -> "没有配置WEIXIN的appkey".equals(ShadowToast.getTextOfLatestToast()));
        Screens.close(shareScreen);
    }

    @Test
    public void aPickedImageIsUploadedAndBecomesTheUsersAvatarOnTheServerAndHere() throws Exception {
        File image = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(image.toPath(), bytes);
        pick(image.getPath());

        Waits.until("the new avatar here", () -> !oldAvatar.equals(CommonHelper.getLoginConfig().getmUserInfo().getAvatar())
                && CommonHelper.getLoginConfig().getmUserInfo().getAvatar().equals(MFSPHelper.getString("sb_avatar")));
        String avatar = MFSPHelper.getString("sb_avatar");
        assertEquals(avatar, Servers.start().store().avatar(CommonHelper.getUserId()));
        try (InputStream uploaded = new URL(avatar).openStream()) {
            assertArrayEquals(bytes, uploaded.readAllBytes());
        }
    }

    @Test
    public void aFailedUploadKeepsTheOldAvatarAndSaysSo() {
        String kept = Servers.start().store().avatar(CommonHelper.getUserId());
        pick(new File(System.getProperty("java.io.tmpdir"), "no-such-avatar.png").getPath());
        Waits.until("the failure toast", () -> "头像修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(oldAvatar, CommonHelper.getLoginConfig().getmUserInfo().getAvatar());
        assertEquals(kept, Servers.start().store().avatar(CommonHelper.getUserId()));
    }

    /** Taps the drawer's avatar, chooses the album and hands back the image at path as the picker does. */
    private void pick(String path) {
        MainActivity main = mainScreen.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Waits.until("the upload client", () -> AliClient.param != null);
        View drawer = openDrawer(main);
        oldAvatar = CommonHelper.getLoginConfig().getmUserInfo().getAvatar();
        Screens.tap(Screens.onMain(() -> drawer.findViewById(com.peldetor.R.id.avatar)));
        Waits.until("the pick dialog", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).contains("从相册选择"));
        Intent picker = Screens.onMain(() -> {
            ArrayList<View> album = new ArrayList<>();
            Screens.shownDialog().findViewsWithText(album, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
            Screens.tap(((View) album.get(0).getParent()));
            return shadowOf(main).getNextStartedActivityForResult();
        }).intent;
        assertEquals(ImagePickActivity.class.getName(), picker.getComponent().getClassName());
        MediaInfo picked = new MediaInfo();
        picked.setAbsolutePath(path);
        Intent result = new Intent().putExtra(ImagePickActivity.SINGLE_MEDIA, (Parcelable) picked);
        Screens.onMainDo(() -> shadowOf(main).receiveResult(picker, Activity.RESULT_OK, result));
    }

    /** Taps the avatar on the message tab and waits until the drawer shows the login's company. */
    public static View openDrawer(MainActivity main) {
        Waits.until("the message tab", () -> MainItemsManager.getInstance().mConversationFragment != null
                && MainItemsManager.getInstance().mConversationFragment.getView() != null);
        Screens.tap(Screens.onMain(() -> MainItemsManager.getInstance().mConversationFragment.getView()
                .findViewById(R.id.avatar)));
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
            Screens.tap(view);
            return shadowOf(host).getNextStartedActivity();
        });
    }
}

package com.ixvenor.eop.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.briroza.platform.common.constants.FileConfig;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.module.mine.activity.SettingActivity;
import com.ixvenor.eop.test.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import stubs.server.StandInServer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** Checking for a newer client from the about screen, and fetching it. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    @After
    public void leave() {
        Screens.closeAll();
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        StandInServer server = Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        server.store().publish("2.9.2", "112", "修复会议室预订");
        SettingActivity settings = Screens.launch(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // opened from the settings' row, tapped where it is drawn
        UpgradeActivity screen = Screens.tapOpen(settings, Screens.onMain(() -> Screens.tapTarget(Screens.shownText(
                settings.getWindow().getDecorView(), settings.getString(R.string.upgrade_title)))));
        shadowOf(screen.getPackageManager()).setCanRequestPackageInstalls(true);

        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(screen.getWindow().getDecorView(), "检查更新"))));
        Waits.until("the offer", () -> Screens.shownDialog() != null && Screens.texts(Screens.shownDialog()).contains("修复会议室预订"));
        File apk = new File(FileConfig.SD_DOWNLOAD + "eop-android.apk");
        apk.delete();
        Screens.onMainDo(() -> {
            while (shadowOf(screen).getNextStartedActivity() != null) {
                // screens asked for before
            }
            View ok = Screens.shownDialog().findViewById(R.id.upgrade_ok);
            Screens.tap(ok);
        });

        Waits.until("the installer", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = Screens.onMain(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.isFile());
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes(),
                    StandardCharsets.UTF_8).contains("Version-Name: 2.9.2"));
        }
    }
}

package com.ixvenor.eop.module.workbench.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.briroza.platform.common.entities.BenchInfo;
import com.ixvenor.eop.login.PhoneCheckActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import testing.Screens;
import testing.Waits;

/** Opening a workbench app: an app that needs a newer client than this one asks for the upgrade and opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchDispatchTest {
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void anAppNeedingANewerClientAsksForTheUpgradeInstead() {
        Activity host = Screens.launch(PhoneCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the screen's own start-up requests
        }
        BenchInfo app = new BenchInfo();
        app.setOpenType(3);
        app.setUri("http://127.0.0.1:18080/h5/app.html");
        BenchInfo.AppVersion needs = app.new AppVersion();
        needs.setVersionType(0);
        needs.setMinVersionCode("999");
        app.setClientVersionList(Collections.singletonList(needs));

        Screens.onMainDo(() -> WorkBenchDispatch.toWorkModule(host, app));

        String tips = host.getString(com.ixvenor.eop.test.R.string.workbench_upgrade_tips);
        Waits.until("the upgrade dialog", () -> Screens.shownDialog() != null && Screens.texts(Screens.shownDialog()).contains(tips));
        assertTrue(Screens.onMain(() -> Screens.texts(Screens.shownDialog())).contains(host.getString(com.ixvenor.eop.test.R.string.workbench_upgrade_tips)));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aPackageAppLaunchesThatInstalledApp() {
        Activity host = Screens.launch(PhoneCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the screen's own start-up requests
        }
        BenchInfo other = new BenchInfo();
        other.setOpenType(2);
        other.setUri("com.example.office");
        Screens.onMainDo(() -> WorkBenchDispatch.toWorkModule(host, other));
        assertNull("not installed", shadowOf(host).getNextStartedActivity());

        ComponentName launcher = new ComponentName("com.example.office", "com.example.office.Main");
        PackageInfo installed = new PackageInfo();
        installed.packageName = launcher.getPackageName();
        ShadowPackageManager packages = shadowOf(host.getPackageManager());
        packages.installPackage(installed);
        packages.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, main);
        Screens.onMainDo(() -> WorkBenchDispatch.toWorkModule(host, other));
        assertEquals(launcher, shadowOf(host).getNextStartedActivity().getComponent());
    }

    @Test
    public void aPackageAppWithoutALauncherScreenSaysItIsNotFound() {
        Activity host = Screens.launch(PhoneCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the screen's own start-up requests
        }
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.service";
        shadowOf(host.getPackageManager()).installPackage(installed);
        BenchInfo other = new BenchInfo();
        other.setOpenType(2);
        other.setUri("com.example.service");
        Screens.onMainDo(() -> WorkBenchDispatch.toWorkModule(host, other));
        String notFound = host.getString(com.ixvenor.eop.test.R.string.find_app_fail);
        Waits.until("the not-found toast", () -> notFound.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void anAppWithoutAnAddressClosesTheLoginAfterTheDomainLogin() {
        Activity login = Screens.launch(PhoneCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
        BenchInfo app = new BenchInfo();
        app.setName("审批");
        Screens.onMainDo(() -> WorkBenchDispatch.skipByLogin(app, "token"));
        assertTrue(login.isFinishing());
    }
}

package com.ixvenor.eop.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvenor.eop.identify.geely.GeelyIdentifyActivity;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.login.Splash2Activity;
import com.ixvenor.eop.module.workbench.dispatch.HomeMethodImpl;
import com.ixvenor.eop.test.R;
import com.peldetor.path.LibHome;
import com.peldetor.path.OaApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Screens;
import testing.Waits;

/** The program's start as the host runs it: application, launcher and its guard, the screen behind it, routes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void launcherRunsTheSignatureGuardWhichStopsTheStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EopApplication);

        Splash2Activity splash = Screens.launch(Splash2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Splash2Activity.class));

        Waits.until("the guard's dialog", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).contains("签名错误"));
        assertTrue(Screens.onMain(() -> Screens.texts(Screens.shownDialog())).contains("签名错误"));
        assertNull("nothing starts behind the guard", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void screenBehindTheGuardAsksForThePhoneNumber() {
        Activity phoneCheck = Screens.launch(PhoneCheckActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));

        EditText phone = phoneCheck.findViewById(R.id.phone);
        assertTrue(Screens.onMain(phone::isShown));
    }

    @Test
    public void routesAndProvidersResolveThroughTheRegisteredTables() {
        Activity phoneCheck = Screens.launch(PhoneCheckActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));

        Screens.onMainDo(() -> ARouter.getInstance().build(OaApp.activity_geelyIdentifyActivity).navigation(phoneCheck));
        Intent started = shadowOf(phoneCheck).getNextStartedActivity();
        assertEquals(GeelyIdentifyActivity.class.getName(), started.getComponent().getClassName());

        assertTrue(ARouter.getInstance().build(LibHome.provide_home).navigation() instanceof HomeMethodImpl);
    }
}

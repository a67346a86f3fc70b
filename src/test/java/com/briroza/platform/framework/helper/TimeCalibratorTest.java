package com.briroza.platform.framework.helper;

import android.content.Intent;

import com.ixvenor.eop.login.PhoneCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The app's time follows the server's clock, fetched each time the app comes to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class TimeCalibratorTest {

    private static boolean follows(long offsetMs) {
        return Math.abs(TimeCalibrator.getIntance().getTime() - System.currentTimeMillis() - offsetMs) < 2000;
    }

    private static ActivityController<PhoneCheckActivity> foreground() {
        return Screens.start(PhoneCheckActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
    }

    @Test
    public void theCalibratedTimeFollowsTheServersClock() {
        Servers.start().store().setClockOffset(3_600_000);
        ActivityController<PhoneCheckActivity> screen = foreground();
        Waits.until("the time an hour ahead", () -> follows(3_600_000));
        Screens.close(screen);

        Servers.start().store().setClockOffset(-90_000);
        screen = foreground();
        Waits.until("the time 90 s behind", () -> follows(-90_000));
        Screens.close(screen);
    }
}

package com.jallaza.im.data.remote.sdkproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.module.mine.activity.SettingActivity;
import com.ixvenor.eop.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ImServer;
import testing.ImChannel;
import testing.Logins;
import testing.Screens;
import testing.Waits;

/** The IM logout, in a JVM of its own: the SDK's logout outlives the test and would end the next test's IM login. */
@RunWith(RobolectricTestRunner.class)
public class ImLogoutTest {
    private static final String APP_USER = "A_1000002";

    /** Logging out in the settings logs out of IM: the server sees the app's link end, and the login screen follows. */
    @Test
    public void loggingOutInTheSettingsEndsTheImLink() {
        Logins.appAtIm();
        ImChannel.adoptIntoThisApp();
        ActivityController<SettingActivity> settings = Screens.start(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Screens.tap(settings.get().findViewById(R.id.logout));
        Screens.tap(Screens.shownDialog().findViewById(R.id.dialog_confirm));

        Waits.untilHere("the IM server to see the app's link end", () -> !ImServer.online(APP_USER));
        assertFalse(SDKCoreProxy.getInstance().isLoginIM());
        assertEquals(PhoneCheckActivity.class.getName(),
                Screens.onMain(() -> shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName()));
        Screens.close(settings);
    }
}

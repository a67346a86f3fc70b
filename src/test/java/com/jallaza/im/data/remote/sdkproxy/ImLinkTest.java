package com.jallaza.im.data.remote.sdkproxy;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.login.LoginConfigCode;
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

/** The app's link to the IM server: logged in through the app, it connects and logs in to the stand-in IM server. */
@RunWith(RobolectricTestRunner.class)
public class ImLinkTest {
    @Before
    public void servers() {
        Servers.start();
    }

    @Test
    public void loginThroughTheAppConnectsToTheImServer() {
        Login3Activity screen = Logins.logIn("13800000002", "Abc67890");

        Waits.until("the main screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Waits.until("the IM login", () -> SDKCoreProxy.getInstance().isLoginIM());
    }

    @Test
    public void theImServerRefusesASigItDidNotIssue() {
        Screens.onMainDo(() -> {
            SDKCoreProxy.getInstance().release();
            SDKCoreProxy.getInstance().loginIM("A_1000003", "forged-sig", "1001");
        });

        Waits.until("a refused IM login",
                () -> SDKCoreProxy.getInstance().getConnectState() == SDKCoreProxy.ConnectStateProxy.CONNECT_FAILED);
        assertFalse(SDKCoreProxy.getInstance().isLoginIM());
    }
}

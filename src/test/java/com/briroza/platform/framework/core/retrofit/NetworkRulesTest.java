package com.briroza.platform.framework.core.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.module.push.domain.OSConfigBean;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.peldetor.common.entity.CloudConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The rules every REST call rests on: the login's headers go out, a 401 logs out, a new base URL is taken up. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    @Before
    public void loggedIn() {
        Servers.start();
        Login3Activity screen = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(screen).peekNextStartedActivity() != null);
    }

    /** The app's own call; the stand-in answers with the object store of the corp the token's login is in. */
    private static OSConfigBean globalConfig() {
        return ServiceFactory.create(SbuAppService.class).getGlobeConfig(CommonHelper.getCloudType()).blockingGet().getData();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void theLoginsTokenGoesOutAndA401SendsTheAppBackToTheLoginScreensLoggedOut() throws Exception {
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("xinghe-files", globalConfig().config.ossConfig.bucket);

        // the login ends on the server (signed out elsewhere), so the token the app holds is stale
        HttpURLConnection logout = (HttpURLConnection) new URL(Servers.REST + "/smb/rest/home/app/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("token", CommonHelper.getToken());
        assertEquals(200, logout.getResponseCode());
        try {
            globalConfig();
            fail("a stale token is refused");
        } catch (RuntimeException e) {
            assertEquals(401, ((HttpException) e.getCause()).code());
        }

        Waits.until("the login screen", () -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        assertEquals(PhoneCheckActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CommonHelper.isLogin());
        Screens.close(screen);
    }

    /** The app's own call; the stand-in names the download on the host the request reached. */
    private static String downloadUrl() {
        return ServiceFactory.create(SbuAppService.class).upgrade(new HashMap<>()).blockingGet().getData().getDownloadUrl();
    }

    @Test
    public void aNewBaseUrlReachesTheDefaultRetrofitOnceTheConfigResetsIt() {
        String first = Servers.REST;
        String other = Servers.REST.replace("127.0.0.1", "localhost");
        assertTrue(downloadUrl().startsWith(first + "/"));

        ServerConfig.setBaseUrl(other + "/");
        assertTrue(downloadUrl().startsWith(first + "/"));

        CloudConfigBean config = new CloudConfigBean();
        config.cloudUrl = other + "/";
        config.saveConfig(true);
        assertTrue(downloadUrl().startsWith(other + "/"));
        assertEquals(other + "/", CommonHelper.getBaseUrl());
    }
}

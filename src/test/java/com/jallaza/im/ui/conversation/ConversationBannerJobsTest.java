package com.jallaza.im.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvenor.eop.login.SSOLoginActivity;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ImServer;
import testing.ImPeer;
import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The message tab's banners, logged in as 李娜 (A_1000002) on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ConversationBannerJobsTest {
    private static final String APP_USER = "A_1000002";
    private static final String APP_PHONE = "13800000002";

    @Before
    public void loggedIn() {
        Servers.start();
        Logins.logInToIm(APP_PHONE, "Abc67890");
        Waits.untilHere("the app's link at the server", () -> ImServer.online(APP_USER));
        RouteStarts.fromThisApp();
    }

    /** With notifications off, the message tab shows a hint that opens the app's notification settings; its close hides it. */
    @Test
    public void withNotificationsOffTheTabShowsAHintThatOpensTheirSettings() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(app, MainActivity.class));
        MainActivity main = screen.get();
        AtomicReference<View> hint = new AtomicReference<>();
        Waits.until("the hint on the message tab", () -> {
            hint.set(main.findViewById(R.id.fragment_chatting_system_notice));
            Screens.layout(main);
            return hint.get() != null && hint.get().isShown();
        });
        Intent settings = Screens.onMain(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(hint.get());
            return shadowOf(app).getNextStartedActivity();
        });
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        Screens.tap(main.findViewById(R.id.fl_delete_notice));
        assertEquals(View.GONE, (int) Screens.onMain(() -> hint.get().getVisibility()));
        Screens.close(screen);
    }

    @Test
    public void theSameAccountOnAPcShowsTheBannerAndItsActionLogsThePcOut() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(app, MainActivity.class));
        MainActivity main = screen.get();
        AtomicReference<LoginTypeTextView> shown = new AtomicReference<>();
        Waits.until("the message tab", () -> {
            shown.set(main.findViewById(R.id.terminal));
            return shown.get() != null;
        });
        LoginTypeTextView banner = shown.get();
        // the same account logs in on a PC client (an IM login with the PC terminal type)
        ImPeer pc = ImPeer.logIn(APP_PHONE);
        try {
            String pcLoggedIn = app.getString(R.string.terminal_login_pc);
            Waits.until("the PC banner on the message tab", () -> {
                Screens.layout(main);
                return banner.isShown() && pcLoggedIn.contentEquals(banner.getText());
            });

            Screens.onMainDo(() -> {
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // what was started before
                }
                Screens.tap(banner);
            });
            AtomicReference<Intent> started = new AtomicReference<>();
            Waits.until("the banner's screen started", () -> {
                started.set(shadowOf(app).getNextStartedActivity());
                return started.get() != null;
            });
            assertEquals(SSOLoginActivity.class.getName(), started.get().getComponent().getClassName());
            SSOLoginActivity sso = Screens.launch(SSOLoginActivity.class, started.get());

            View logOutPc = Screens.onMain(() -> sso.findViewById(R.id.sso_logout_pc));
            Waits.until("the PC log-out button", () -> {
                Screens.layout(sso);
                return logOutPc.isShown();
            });
            Screens.tap(logOutPc);
            String entry = app.getString(R.string.sso_logout_pc_text);
            Waits.until("the sheet's log-out entry tapped", () -> {
                View dialog = Screens.shownDialog();
                View text = dialog == null ? null : Screens.shownText(dialog, entry);
                // the entry's row takes the click
                return text != null && Screens.drawn(((View) text.getParent())).performClick();
            });

            JsonObject offline = pc.await("the PC sent off line", p -> ImPeer.command(p) == 8);
            assertEquals(2, offline.get("type").getAsInt());
            Waits.until("the screen closed", sso::isFinishing);
            Waits.until("the banner gone", () -> {
                Screens.layout(main);
                return banner.getVisibility() == View.GONE;
            });
        } finally {
            pc.close();
            Screens.close(screen);
        }
    }
}

package com.peldetor.fmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingActivity;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;

import org.ar.rtc.RtcServer;
import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import stubs.server.MeetingHandlers;
import stubs.server.StandInServer;
import testing.Logins;
import testing.OtherPhone;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The meeting page when the app is logged out under it. A class of its own: the logout ends the IM login, which the
 * other meeting tests of one JVM share.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingKickTest {

    private ActivityController<MainActivity> main;

    @After
    public void close() {
        Screens.closeAll();
        if (main != null) {
            Screens.close(main);
        }
    }

    @Test
    public void theMeetingPageClosesWhenAnotherPhoneLogsInToTheAccount() throws Exception {
        StandInServer server = Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // resumed but not laid out, as in the login tests: its tab pager fails at a layout after the logout
        main = Screens.onMain(() -> Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .create().start().resume());
        int roomCode = MeetingHandlers.of(server).book("1000001", "汇报会", "1000002");
        String room = String.valueOf(roomCode);

        // as the lobby's meeting/meetingSet call opens it
        Intent started = Screens.onMain(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // screens started before
            }
            MeetingActivity.start(main.get(), "张伟", room, true);
            return shadowOf(app).getNextStartedActivity();
        });
        MeetingActivity page = Screens.start(MeetingActivity.class, started).get();
        Waits.untilHere("the host in the meeting's room", () -> RtcServer.members(room).contains("1000001"));

        // another phone of the same kind logs in to the IM server with the same account
        Waits.until("the IM login", () -> SDKCoreProxy.getInstance().isLoginIM());
        WebSocketClient otherPhone = OtherPhone.loggingIn("A_1000001");
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // screens started before
            }
        });
        try {
            otherPhone.connectBlocking();
            Waits.until("the meeting page closed", page::isFinishing);
            Waits.until("the login screen", () -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(PhoneCheckActivity.class.getName(), Screens.onMain(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
            assertTrue(!CommonHelper.isLogin());
        } finally {
            otherPhone.closeBlocking();
        }
    }
}

package com.peldetor.lib_meetingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvenor.eop.login.Login3Activity;
import com.peldetor.calendar.activity.ScheduleCreateActivity;
import com.peldetor.lib_meetingroom.ui.activity.MeetingRoomAllActivity;
import com.peldetor.lib_meetingroom.ui.activity.MeetingRoomChooseActivity;
import com.peldetor.lib_meetingroom.ui.activity.MeetingRoomSignInActivity;
import com.peldetor.lib_meetingroom.ui.activity.MeetingRoomSystemActivity;
import com.peldetor.lib_meetingroom.ui.activity.SignInDetailActivity;
import com.peldetor.lib_meetingroom.ui.activity.SignInTimeCheckActivity;
import org.robolectric.shadows.ShadowToast;
import com.peldetor.calendar.activity.ScheduleDetailActivity;
import com.peldetor.lib_meetingroom.ui.activity.MyPredestineActivity;
import com.peldetor.path.LibMeetingRoom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubs.server.CalendarHandlers;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The meeting-room screens, reached through their routes as the workbench and the calendar open them, for 张伟 of corp 1001. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomJobsTest {
    private static final String ME = "1000001";

    @Before
    public void loggedIn() {
                Servers.start();
        Logins.loggedInScreen("13800000001", "Abc12345");
        // ARouter keeps the application it was first given (a device has one; the host makes one per test), and
        // starts screens from it when a route names no context.
        try {
            org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"),
                    "mContext", RuntimeEnvironment.getApplication());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A time tomorrow (so the rooms take bookings whatever the hour of the run). */
    private static long tomorrow(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The screen a route opened from the application (ARouter starts it as a new task), launched. */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A routed(Runnable navigation, Class<A> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what was started before
            }
            navigation.run();
        });
        // ARouter may hand the start to the main thread after its interceptors have run.
        Waits.until("the screen started", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = Screens.onMain(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Screens.launch(expected, started);
    }

    /** Waits until the screen's list shows all the texts; a timeout shows what the screen holds. */
    private static void untilRows(String what, Activity screen, int list, String... texts) {
        try {
            Waits.until(what, () -> rows(screen, list).containsAll(java.util.Arrays.asList(texts)));
        } catch (AssertionError timeout) {
            throw new AssertionError(timeout.getMessage() + "\n" + Screens.onMain(() -> Screens.dump(Screens.layout(screen))), timeout);
        }
    }

    private static List<String> rows(Activity screen, int list) {
        return Screens.onMain(() -> {
            Screens.layout(screen);
            return Screens.texts(screen.findViewById(list));
        });
    }

    @Test
    public void theHomeListsMyMeetingsWithTheirRooms() {
        CalendarHandlers.addMeeting("1000002", "需求评审", tomorrow(9, 0), tomorrow(10, 0), "101", ME);
        CalendarHandlers.addMeeting(ME, "周会", tomorrow(14, 0), tomorrow(15, 0), "102");

        MeetingRoomSystemActivity home = routed(() -> LibMeetingRoom.INSTANCE.goMeetingRoomSystemActivity().navigation(),
                MeetingRoomSystemActivity.class);
        untilRows("my meetings", home, R.id.rv, "需求评审", "周会");
        assertTrue(rows(home, R.id.rv).contains("星河厅"));
    }

    /** Taps the view and launches the screen it started for a result (through ARouter, perhaps after its interceptors). */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A forResult(Activity from, int view) {
        Screens.onMainDo(() -> {
            while (shadowOf(from).getNextStartedActivityForResult() != null) {
                // earlier starts
            }
            from.findViewById(view).performClick();
        });
        Waits.until("the screen started", () -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent started = Screens.onMain(() -> shadowOf(from).getNextStartedActivityForResult().intent);
        try {
            return Screens.launch((Class<A>) Class.forName(started.getComponent().getClassName()), started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

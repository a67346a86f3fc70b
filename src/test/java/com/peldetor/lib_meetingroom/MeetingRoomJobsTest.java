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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Dialog;
import android.widget.EditText;

import com.peldetor.path.LibCalendar;
import com.peldetor.provide.ICalendarProvider;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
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

    @After
    public void leave() {
        // Lets the popups finish their slide-out while their windows still exist.
        Screens.onMainDo(() -> shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600)));
    }

    /** A time of the day so many days from today. */
    private static long at(int daysFromToday, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromToday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The intent of the screen the work started (from whichever context: all starts go to one queue). */
    private static Intent started(Runnable work) {
        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what was started before
            }
            work.run();
        });
        // ARouter may hand the start to the main thread after its interceptors have run.
        Waits.until("the screen started", () -> shadowOf(app).peekNextStartedActivity() != null);
        return Screens.onMain(() -> shadowOf(app).getNextStartedActivity());
    }

    /** The room screens' way into the calendar: its provider, as the route names it. */
    private static ICalendarProvider calendarProvider() {
        return (ICalendarProvider) LibCalendar.INSTANCE.getCalendarProvider().navigation();
    }

    /** The booking popup's slot list, laid out as a frame would; null while the popup does not show. */
    private static RecyclerView slots() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_submit) != null) {
                View root = dialog.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1280);
                return root.findViewById(R.id.rv);
            }
        }
        return null;
    }

    /** The popup's row of the half hour, once the popup's list shows it. */
    private static View slot(String time) {
        AtomicReference<View> row = new AtomicReference<>();
        Waits.until("the slot " + time, () -> {
            RecyclerView list = slots();
            if (list == null || !Screens.texts(list).contains(time)) {
                return false;
            }
            row.set(Screens.row(list, time));
            return true;
        });
        return row.get();
    }

    /** Names the new schedule and confirms it, and waits for the create screen to close. */
    private static void confirm(ScheduleCreateActivity create, String title) {
        Screens.onMainDo(() -> {
            ((EditText) create.findViewById(R.id.et_schedule_title)).setText(title);
            create.findViewById(R.id.right_text).performClick();
        });
        Waits.until("the create screen to close", create::isFinishing);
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

    @Test
    public void aRoomBookedForFreeHalfHoursOfTheRoomListIsTheNewSchedulesRoom() {
        CalendarHandlers.addMeeting("1000002", "产品周会", at(2, 9, 0), at(2, 10, 0), "101");
        MeetingRoomAllActivity all = routed(() -> LibMeetingRoom.INSTANCE.goMeetingRoomAllActivity(at(2, 8, 0), null).navigation(),
                MeetingRoomAllActivity.class);
        untilRows("the rooms", all, R.id.rv, "星河厅");
        View room = Screens.awaitRow(all, all.findViewById(R.id.rv), "星河厅");
        Screens.onMainDo(room::performClick);

        // The day's half hours: 李娜's hour is taken and cannot be chosen.
        View taken = slot("09:00-09:30");
        assertTrue(Screens.onMain(() -> Screens.texts(taken)).contains("已被 李娜 预订"));
        Screens.onMainDo(taken::performClick);
        View ten = slot("10:00-10:30");
        Screens.onMainDo(ten::performClick);
        View halfPast = slot("10:30-11:00");
        Screens.onMainDo(halfPast::performClick);
        Intent toCreate = started(() -> {
            View submit = slots().getRootView().findViewById(R.id.tv_submit);
            assertTrue(submit.isEnabled());
            submit.performClick();
        });
        assertEquals(ScheduleCreateActivity.class.getName(), toCreate.getComponent().getClassName());
        assertEquals(at(2, 10, 0), toCreate.getLongExtra("start_time", 0));
        assertEquals(at(2, 11, 0), toCreate.getLongExtra("end_time", 0));

        ScheduleCreateActivity create = Screens.launch(ScheduleCreateActivity.class, toCreate);
        assertTrue(Screens.onMain(() -> ((TextView) create.findViewById(R.id.tv_meeting_room_name)).getText().toString()).contains("星河厅"));
        confirm(create, "版本规划会");
        Map<String, Object> saved = CalendarHandlers.find("版本规划会");
        assertEquals("101", saved.get("roomId"));
        assertEquals(at(2, 10, 0), saved.get("startDateLong"));
        assertEquals(at(2, 11, 0), saved.get("endDateLong"));
        // The saved schedule closes the room list.
        Waits.until("the room list to close", all::isFinishing);
    }

    @Test
    public void aScheduleBeingCreatedChoosesOnlyARoomFreeForItsTime() {
        CalendarHandlers.addMeeting("1000002", "招聘面试", at(3, 10, 0), at(3, 11, 0), "101");
        ActivityController<ScheduleCreateActivity> createScreen = Screens.start(ScheduleCreateActivity.class,
                started(() -> calendarProvider().skipScheduleCreate(at(3, 10, 0))));
        ScheduleCreateActivity create = createScreen.get();

        Intent toChoose = started(() -> create.findViewById(R.id.tv_meeting_room).performClick());
        MeetingRoomChooseActivity choose = Screens.launch(MeetingRoomChooseActivity.class, toChoose);
        RecyclerView rooms = choose.findViewById(R.id.rv);
        View free = Screens.awaitRow(choose, rooms, "银河厅");
        assertFalse(Screens.onMain(() -> Screens.texts(rooms)).contains("星河厅"));

        // The choice goes back to the create screen that is open (its new intent).
        Intent back = started(free::performClick);
        assertEquals(ScheduleCreateActivity.class.getName(), back.getComponent().getClassName());
        Screens.onMainDo(() -> createScreen.newIntent(back));
        assertTrue(Screens.onMain(() -> ((TextView) create.findViewById(R.id.tv_meeting_room_name)).getText().toString()).contains("银河厅"));
        confirm(create, "候选人复盘");
        Map<String, Object> saved = CalendarHandlers.find("候选人复盘");
        assertEquals("102", saved.get("roomId"));
        assertEquals(at(3, 10, 0), saved.get("startDateLong"));
    }

    @Test
    public void aBookingThatOverlapsAnotherIsRefusedAndOneEndingWhereItStartsIsTaken() {
        CalendarHandlers.addMeeting("1000002", "架构评审", at(4, 14, 0), at(4, 15, 0), "201");

        // 14:30-15:30 of 北斗厅, as the room screens hand a booking to the calendar.
        ScheduleCreateActivity clashing = Screens.launch(ScheduleCreateActivity.class,
                started(() -> calendarProvider().skipScheduleCreate(at(4, 14, 30), at(4, 15, 30), "201", "北斗厅")));
        Screens.onMainDo(() -> {
            ((EditText) clashing.findViewById(R.id.et_schedule_title)).setText("预算对齐会");
            clashing.findViewById(R.id.right_text).performClick();
        });
        Waits.until("the refusal", () -> "会议室该时段已被预定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(clashing.isFinishing());
        assertEquals(null, CalendarHandlers.find("预算对齐会"));
        // The refused room is taken off the schedule.
        Waits.until("the room cleared", () -> ((TextView) clashing.findViewById(R.id.tv_meeting_room_name)).getText().length() == 0);

        // 15:00-16:00 only touches the other booking's end.
        ScheduleCreateActivity after = Screens.launch(ScheduleCreateActivity.class,
                started(() -> calendarProvider().skipScheduleCreate(at(4, 15, 0), at(4, 16, 0), "201", "北斗厅")));
        confirm(after, "预算复核会");
        assertEquals("201", CalendarHandlers.find("预算复核会").get("roomId"));
    }

    /**
     * The sign-in screen the schedule detail's route opens, laid out as its first frame would be, in the same main
     * thread task (the host runs no frames by itself, and the screen sizes its QR code from its laid-out view).
     */
    private static ActivityController<MeetingRoomSignInActivity> signInScreen(String scheduleId, long start, long end) {
        Intent intent = started(() -> LibMeetingRoom.INSTANCE.goMeetingRoomSignInActivity(scheduleId, start, end).navigation());
        assertEquals(MeetingRoomSignInActivity.class.getName(), intent.getComponent().getClassName());
        return Screens.onMain(() -> {
            ActivityController<MeetingRoomSignInActivity> screen =
                    org.robolectric.Robolectric.buildActivity(MeetingRoomSignInActivity.class, intent).setup();
            Screens.layout(screen.get());
            return screen;
        });
    }

    @Test
    public void theOrganiserTurnsTheSignInOnAndItsQrCodeCarriesTheServersSignInLink() throws Exception {
        String meeting = CalendarHandlers.addMeeting(ME, "季度签到会", at(1, 14, 0), at(1, 15, 0), "102", "1000002");

        ActivityController<MeetingRoomSignInActivity> first = signInScreen(meeting, at(1, 14, 0), at(1, 15, 0));
        MeetingRoomSignInActivity screen = first.get();
        Waits.until("the sign-in settings", () -> screen.findViewById(R.id.cl_qr_container).getVisibility() == View.VISIBLE);
        assertFalse(CalendarHandlers.signInOn(meeting));
        Screens.onMainDo(() -> screen.findViewById(R.id.toggle_sign_in).performClick());
        Waits.until("the sign-in on at the server", () -> CalendarHandlers.signInOn(meeting));
        Waits.until("the switch on", () -> ((com.peldetor.common.widget.ios_switch.IosSwitch) screen.findViewById(R.id.toggle_sign_in)).getSwitchState());
        Screens.close(first);

        // Opened again, the code shows unblurred, at the view's size, and decodes to the server's link.
        ActivityController<MeetingRoomSignInActivity> again = signInScreen(meeting, at(1, 14, 0), at(1, 15, 0));
        android.widget.ImageView code = again.get().findViewById(R.id.iv_qr_code);
        Waits.until("the code", () -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap bitmap = Screens.onMain(() -> ((android.graphics.drawable.BitmapDrawable) code.getDrawable()).getBitmap());
        assertEquals(Screens.onMain(code::getMeasuredWidth).intValue(), bitmap.getWidth());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(),
                        bitmap.getHeight(), pixels)))).getText();
        assertTrue(text, text.endsWith("/smb/rest/MeetingSign/signIn?scheduleId=" + meeting));
        Screens.close(again);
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

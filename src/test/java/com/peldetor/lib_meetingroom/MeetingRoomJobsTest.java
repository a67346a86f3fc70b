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
import testing.RouteStarts;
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
        RouteStarts.fromThisApp();
    }

    @After
    public void leave() {
        // Lets the popups finish their slide-out while their windows still exist.
        Screens.onMainDo(() -> shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600)));
        // Screens left open would ask for frames after the test, which the next test's looper no longer holds.
        Screens.closeAll();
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
            View root = dialog.getWindow().getDecorView();
            // a popup whose window is not (or no longer) attached has no frame to lay out
            if (dialog.isShowing() && root.isAttachedToWindow() && dialog.findViewById(R.id.tv_submit) != null) {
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
        // The popup slides up from the bottom of the window; a user taps it once it is up.
        Screens.onMainDo(() -> shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300)));
        return row.get();
    }

    /** Names the new schedule and confirms it, and waits for the create screen to close. */
    private static void confirm(ScheduleCreateActivity create, String title) {
        Screens.onMainDo(() -> {
            ((EditText) create.findViewById(R.id.et_schedule_title)).setText(title);
            Screens.tap(create.findViewById(R.id.right_text));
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
        Screens.onMainDo(() -> Screens.tap(room));

        // The day's half hours: 李娜's hour is taken and cannot be chosen.
        View taken = slot("09:00-09:30");
        assertTrue(Screens.onMain(() -> Screens.texts(taken)).contains("已被 李娜 预订"));
        Screens.onMainDo(() -> Screens.tap(taken));
        View ten = slot("10:00-10:30");
        Screens.onMainDo(() -> Screens.tap(ten));
        View halfPast = slot("10:30-11:00");
        Screens.onMainDo(() -> Screens.tap(halfPast));
        Intent toCreate = started(() -> {
            View submit = slots().getRootView().findViewById(R.id.tv_submit);
            assertTrue(submit.isEnabled());
            Screens.tap(submit);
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
    public void aScannedRoomCodeOpensThatRoomAndItsHalfHoursForBooking() {
        // The room's QR code: the share page's address with type 3 and the room, as the scanner hands it over.
        com.peldetor.util.QRCodeResultBean scanned = new com.peldetor.util.QRCodeResultBean();
        scanned.result = "http://127.0.0.1:18080/h5/download.html?type=3&roomId=102&roomName=银河厅";
        MeetingRoomAllActivity all = routed(() -> com.briroza.platform.common.avatar.scan.ScanResultUtils.handleJump(scanned),
                MeetingRoomAllActivity.class);
        untilRows("the scanned room", all, R.id.rv, "银河厅");
        assertFalse(rows(all, R.id.rv).contains("星河厅"));
        // The room's half hours open at once for booking.
        Waits.until("the room's half hours", () -> slots() != null);
    }

    @Test
    public void aScheduleBeingCreatedChoosesOnlyARoomFreeForItsTime() {
        CalendarHandlers.addMeeting("1000002", "招聘面试", at(3, 10, 0), at(3, 11, 0), "101");
        ActivityController<ScheduleCreateActivity> createScreen = Screens.start(ScheduleCreateActivity.class,
                started(() -> calendarProvider().skipScheduleCreate(at(3, 10, 0))));
        ScheduleCreateActivity create = createScreen.get();

        // the room entry shows once the server says the corp books rooms
        Waits.until("the room entry", () -> create.findViewById(R.id.tv_meeting_room).isShown());
        Intent toChoose = started(() -> Screens.tap(create.findViewById(R.id.tv_meeting_room)));
        MeetingRoomChooseActivity choose = Screens.launch(MeetingRoomChooseActivity.class, toChoose);
        RecyclerView rooms = choose.findViewById(R.id.rv);
        View free = Screens.awaitRow(choose, rooms, "银河厅");
        assertFalse(Screens.onMain(() -> Screens.texts(rooms)).contains("星河厅"));

        // The choice goes back to the create screen that is open (its new intent).
        Intent back = started(() -> Screens.tap(free));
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
            Screens.tap(clashing.findViewById(R.id.right_text));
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
        Screens.onMainDo(() -> Screens.tap(screen.findViewById(R.id.toggle_sign_in)));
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

    @Test
    public void theSignInScreensCountOpensWhoSignedInToThatMeeting() {
        String meeting = CalendarHandlers.addMeeting(ME, "签到计数会", at(1, 10, 0), at(1, 11, 0), "102", "1000002");
        CalendarHandlers.signIn(meeting, "1000002");
        ActivityController<MeetingRoomSignInActivity> screen = signInScreen(meeting, at(1, 10, 0), at(1, 11, 0));
        TextView count = screen.get().findViewById(R.id.tv_sign_in_detail);
        Waits.until("the server's count", () -> "1/2".equals(count.getText().toString()));
        // tapped where the count is drawn
        Intent toSignIns = started(() -> Screens.tap(Screens.tapTarget(count)));
        assertEquals(SignInDetailActivity.class.getName(), toSignIns.getComponent().getClassName());
        assertEquals(meeting, toSignIns.getStringExtra("schedule_id"));
        SignInDetailActivity signIns = Screens.launch(SignInDetailActivity.class, toSignIns);
        TextView signed = signIns.findViewById(R.id.tv_have_sign_in);
        Waits.until("its count", () -> "已签到(1)".equals(signed.getText().toString()));
        Screens.close(screen);
    }

    /** The schedule's detail as the room screens open it (the calendar provider, by its id), once it shows the schedule. */
    private static ScheduleDetailActivity detail(String scheduleId, String subject) {
        Intent intent = started(() -> calendarProvider().skipScheduleDetail(scheduleId, null));
        assertEquals(ScheduleDetailActivity.class.getName(), intent.getComponent().getClassName());
        ScheduleDetailActivity detail = Screens.launch(ScheduleDetailActivity.class, intent);
        Waits.until("the detail", () -> subject.equals(((TextView) detail.findViewById(R.id.tv_detail_content)).getText().toString()));
        return detail;
    }

    @Test
    public void myBookingsListTheChosenDaysOwnBookingsAndOpenTheirSchedule() {
        CalendarHandlers.addMeeting(ME, "预订复盘会", tomorrow(16, 0), tomorrow(17, 0), "102");
        CalendarHandlers.addMeeting("1000002", "她的评审会", tomorrow(11, 0), tomorrow(12, 0), "201", ME);
        // From the meeting-room home's "my bookings" entry, the home opened by its route as the workbench does.
        MeetingRoomSystemActivity home = routed(() -> LibMeetingRoom.INSTANCE.goMeetingRoomSystemActivity().navigation(),
                MeetingRoomSystemActivity.class);
        View myOrders = Screens.onMain(() -> Screens.layout(home).findViewById(R.id.ll_my_order));
        MyPredestineActivity mine = routed(() -> Screens.tap(myOrders), MyPredestineActivity.class);
        // Today's answer: none of mine, or only the one under way today that another test booked.
        Waits.until("today's list", () -> {
            Screens.layout(mine);
            return mine.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE
                    || Screens.texts(mine.findViewById(R.id.rv)).contains("进行中的站会");
        });
        assertFalse(rows(mine, R.id.rv).contains("预订复盘会"));

        // Tomorrow, as the title's date picker hands it: my booking, not the meeting 李娜 booked.
        Screens.onMainDo(() -> mine.onTimeSelect(new java.util.Date(tomorrow(8, 0)), null));
        untilRows("tomorrow's bookings", mine, R.id.rv, "预订复盘会", "银河厅", "未开始");
        assertFalse(rows(mine, R.id.rv).contains("她的评审会"));

        Intent toDetail = started(() -> Screens.tap(Screens.row(mine.findViewById(R.id.rv), "预订复盘会")));
        ScheduleDetailActivity detail = Screens.launch(ScheduleDetailActivity.class, toDetail);
        Waits.until("its detail", () -> "预订复盘会".equals(((TextView) detail.findViewById(R.id.tv_detail_content)).getText().toString()));
        assertTrue(Screens.onMain(() -> Screens.texts(Screens.layout(detail))).contains("银河厅"));
    }

    @Test
    public void theOrganiserSignsOffAMeetingUnderWayFromItsDetailAndItEndsNow() {
        long now = System.currentTimeMillis();
        String meeting = CalendarHandlers.addMeeting(ME, "进行中的站会", now - 30 * 60_000, now + 60 * 60_000, "102");
        ScheduleDetailActivity detail = detail(meeting, "进行中的站会");
        View signOut = detail.findViewById(R.id.tv_sign_out);
        Waits.until("the sign-off offered", () -> detail.findViewById(R.id.ll_meeting_room_creater).getVisibility() == View.VISIBLE
                && signOut.getVisibility() == View.VISIBLE);
        Screens.onMainDo(() -> Screens.tap(signOut));
        Screens.confirmDialog("the confirm dialog");
        Waits.until("the detail to close", detail::isFinishing);
        long end = (Long) CalendarHandlers.find("进行中的站会").get("endDateLong");
        assertTrue(end >= now && end <= System.currentTimeMillis());
    }

    @Test
    public void theOrganiserExtendsTheBookingByTheHalfHourAfterIt() {
        String meeting = CalendarHandlers.addMeeting(ME, "方案评审", tomorrow(9, 0), tomorrow(10, 0), "201");
        ScheduleDetailActivity detail = detail(meeting, "方案评审");
        View extend = detail.findViewById(R.id.tv_extend);
        Waits.until("the extension offered", () -> detail.findViewById(R.id.ll_meeting_room_creater).getVisibility() == View.VISIBLE
                && extend.getVisibility() == View.VISIBLE);
        Screens.onMainDo(() -> Screens.tap(extend));
        // The room's half hours from the meeting's end, the first one chosen.
        slot("10:00-10:30");
        Screens.onMainDo(() -> {
            View submit = slots().getRootView().findViewById(R.id.tv_submit);
            assertTrue(submit.isEnabled());
            Screens.tap(submit);
        });
        Waits.until("the booking extended", () -> Long.valueOf(tomorrow(10, 30)).equals(CalendarHandlers.find("方案评审").get("endDateLong")));
        Waits.until("the detail read again", () -> {
            Screens.layout(detail);
            return Screens.texts(detail.findViewById(R.id.time_pick)).contains("10:30");
        });
    }

    @Test
    public void aBookingRightAfterTheMeetingLeavesNoHalfHourToExtendInto() {
        String meeting = CalendarHandlers.addMeeting(ME, "预算初审", tomorrow(11, 0), tomorrow(12, 0), "101");
        CalendarHandlers.addMeeting("1000002", "午间分享", tomorrow(12, 0), tomorrow(13, 0), "101");
        ScheduleDetailActivity detail = detail(meeting, "预算初审");
        View extend = detail.findViewById(R.id.tv_extend);
        Waits.until("the extension offered", () -> detail.findViewById(R.id.ll_meeting_room_creater).getVisibility() == View.VISIBLE
                && extend.getVisibility() == View.VISIBLE);
        Screens.onMainDo(() -> Screens.tap(extend));
        // The notice names the booking that holds the next half hour, and no half hours are offered.
        Waits.until("the notice", () -> {
            View shown = Screens.shownDialog();
            return shown != null && shown.findViewById(R.id.tv_des) != null
                    && ((TextView) shown.findViewById(R.id.tv_des)).getText().toString().contains("李娜");
        });
        String notice = Screens.onMain(() -> ((TextView) Screens.shownDialog().findViewById(R.id.tv_des)).getText().toString());
        assertTrue(notice, notice.contains("12:00") && notice.contains("13:00"));
        assertEquals(null, Screens.onMain(MeetingRoomJobsTest::slots));
        assertEquals(tomorrow(12, 0), CalendarHandlers.find("预算初审").get("endDateLong"));
    }

    @Test
    public void anEndedMeetingsDetailLeadsToWhoSignedIn() {
        String meeting = CalendarHandlers.addMeeting(ME, "昨日周会", at(-1, 10, 0), at(-1, 11, 0), "102", "1000002");
        CalendarHandlers.signIn(meeting, "1000002");
        ScheduleDetailActivity detail = detail(meeting, "昨日周会");
        // Ended: no sign-off or extension; the sign-in entry opens the sign-in detail.
        View entry = detail.findViewById(R.id.tv_into_sign_in);
        Waits.until("the ended meeting's entries", () -> detail.findViewById(R.id.tv_sign_out).getVisibility() != View.VISIBLE
                && detail.findViewById(R.id.tv_extend).getVisibility() != View.VISIBLE && entry.getVisibility() == View.VISIBLE);
        Intent toSignIns = started(() -> Screens.tap(entry));
        assertEquals(SignInDetailActivity.class.getName(), toSignIns.getComponent().getClassName());
        SignInDetailActivity signIns = Screens.launch(SignInDetailActivity.class, toSignIns);
        TextView signed = signIns.findViewById(R.id.tv_have_sign_in);
        TextView notSigned = signIns.findViewById(R.id.tv_no_sign_in);
        Waits.until("the counts", () -> "已签到(1)".equals(signed.getText().toString()) && "未签到(1)".equals(notSigned.getText().toString()));
    }

    @Test
    public void theSignInDetailCountsWhoSignedAndTheOrganiserMarksAMemberSignedIn() {
        String meeting = CalendarHandlers.addMeeting(ME, "签到明细会", tomorrow(15, 0), tomorrow(16, 0), "101", "1000002");
        CalendarHandlers.signIn(meeting, "1000002");
        SignInDetailActivity detail = routed(() -> LibMeetingRoom.INSTANCE.goSignInDetailActivity(meeting, tomorrow(16, 0)).navigation(),
                SignInDetailActivity.class);
        TextView signed = detail.findViewById(R.id.tv_have_sign_in);
        TextView notSigned = detail.findViewById(R.id.tv_no_sign_in);
        Waits.until("the counts", () -> "已签到(1)".equals(signed.getText().toString()) && "未签到(1)".equals(notSigned.getText().toString()));

        // The not-signed page holds me; the organiser marks me signed in.
        Screens.onMainDo(() -> Screens.tap(notSigned));
        androidx.viewpager.widget.ViewPager pages = detail.findViewById(R.id.sign_in_view_pager);
        // The pager slides to that page over the next frames; a user taps a row once it is there.
        Screens.onMainDo(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Screens.layout(detail).draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)));
        });
        AtomicReference<View> mark = new AtomicReference<>();
        Waits.until("my row", () -> {
            Screens.layout(detail);
            for (int i = 0; i < pages.getChildCount(); i++) {
                View page = pages.getChildAt(i);
                if (page instanceof RecyclerView && Screens.texts(page).contains("张伟")) {
                    for (int j = 0; j < ((RecyclerView) page).getChildCount(); j++) {
                        View row = ((RecyclerView) page).getChildAt(j);
                        if (Screens.texts(row).contains("张伟")) {
                            mark.set(row.findViewById(R.id.tv_state_change));
                            return mark.get().getVisibility() == View.VISIBLE;
                        }
                    }
                }
            }
            return false;
        });
        Screens.onMainDo(() -> Screens.tap(mark.get()));
        Screens.confirmDialog("the confirm dialog");
        Waits.until("me signed in at the server", () -> CalendarHandlers.signedIn(meeting, ME));
        Waits.until("the counts read again", () -> "已签到(2)".equals(signed.getText().toString()) && "未签到(0)".equals(notSigned.getText().toString()));
    }

    /** The sign-in window picker the sign-in screen started for a result, once it started. */
    private static ActivityController<SignInTimeCheckActivity> windowPicker(MeetingRoomSignInActivity screen, AtomicReference<Intent> started) {
        Waits.until("the window picker", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        started.set(Screens.onMain(() -> shadowOf(screen).getNextStartedActivityForResult().intent));
        assertEquals(SignInTimeCheckActivity.class.getName(), started.get().getComponent().getClassName());
        return Screens.start(SignInTimeCheckActivity.class, started.get());
    }

    @Test
    public void theSignInWindowOpensAtTheStartAndAShortMeetingOffersNoHourLongWindow() {
        String meeting = CalendarHandlers.addMeeting(ME, "短会", at(1, 16, 0), at(1, 16, 45), "102");
        ActivityController<MeetingRoomSignInActivity> screen = signInScreen(meeting, at(1, 16, 0), at(1, 16, 45));
        MeetingRoomSignInActivity signIn = screen.get();
        Waits.until("the sign-in settings", () -> signIn.findViewById(R.id.cl_qr_container).getVisibility() == View.VISIBLE);

        // Sign-in is off: the start row first asks to turn it on.
        Screens.onMainDo(() -> {
            while (shadowOf(signIn).getNextStartedActivityForResult() != null) {
                // earlier starts
            }
            // tapped where the window is drawn
            Screens.tap(Screens.tapTarget(signIn.findViewById(R.id.tv_start_sign_in_time)));
        });
        Screens.confirmDialog("the ask to turn it on");
        AtomicReference<Intent> toStart = new AtomicReference<>();
        ActivityController<SignInTimeCheckActivity> starts = windowPicker(signIn, toStart);
        View atStart = Screens.awaitRow(starts.get(), starts.get().findViewById(R.id.rv), "会议开始时");
        Screens.onMainDo(() -> Screens.tap(atStart));
        assertTrue(starts.get().isFinishing());
        Screens.onMainDo(() -> shadowOf(signIn).receiveResult(toStart.get(), shadowOf(starts.get()).getResultCode(),
                shadowOf(starts.get()).getResultIntent()));
        Screens.close(starts);
        Waits.until("the start saved", () -> Integer.valueOf(1).equals(CalendarHandlers.signInSettings(meeting).get("signStartTime")));
        assertTrue(CalendarHandlers.signInOn(meeting));
        Waits.until("the start shown", () -> "会议开始时".equals(((TextView) signIn.findViewById(R.id.tv_start_sign_in_time)).getText().toString()));

        // The end: a 45-minute meeting has no window ending an hour after its start, and an end at the start is refused.
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(signIn.findViewById(R.id.tv_end_sign_in_time))));
        AtomicReference<Intent> toEnd = new AtomicReference<>();
        ActivityController<SignInTimeCheckActivity> ends = windowPicker(signIn, toEnd);
        RecyclerView endRows = ends.get().findViewById(R.id.rv);
        View whenStarting = Screens.awaitRow(ends.get(), endRows, "会议开始时");
        List<String> offered = Screens.onMain(() -> Screens.texts(endRows));
        assertTrue(offered.toString(), offered.contains("会议开始后30分钟") && !offered.contains("会议开始后1小时"));
        Screens.onMainDo(() -> Screens.tap(whenStarting));
        String refusal = ends.get().getString(R.string.end_no_early_to_start);
        Waits.until("the refusal", () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ends.get().isFinishing());
        Screens.close(ends);
        Screens.close(screen);
        assertEquals(0, CalendarHandlers.signInSettings(meeting).get("signEndTime"));
    }

    /** Taps the view and launches the screen it started for a result (through ARouter, perhaps after its interceptors). */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A forResult(Activity from, int view) {
        Screens.onMainDo(() -> {
            while (shadowOf(from).getNextStartedActivityForResult() != null) {
                // earlier starts
            }
            Screens.tap(from.findViewById(view));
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

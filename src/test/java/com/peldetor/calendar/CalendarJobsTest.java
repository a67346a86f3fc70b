package com.peldetor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.haibin.calendarview.CalendarView;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.peldetor.calendar.activity.ScheduleCreateActivity;
import com.peldetor.calendar.activity.ScheduleDetailActivity;
import com.peldetor.calendar.activity.ScheduleDetailNoAuthActivity;
import com.peldetor.calendar.activity.ScheduleMemberActivity;
import com.peldetor.calendar.activity.ScheduleRepeatSetActivity;
import com.peldetor.calendar.activity.ScheduleDesSetActivity;
import com.peldetor.calendar.activity.ScheduleSearchActivity;
import com.peldetor.calendar.activity.ScheduleSetActivity;
import com.peldetor.calendar.activity.ScheduleSetDetailActivity;
import com.peldetor.calendar.activity.ScheduleAddAccountActivity;
import com.peldetor.calendar.activity.ColorSetActivity;
import com.peldetor.calendar.activity.SchedulePlanActivity;
import com.peldetor.calendar.activity.ScheduleChooseActivity;
import com.peldetor.calendar.activity.ScheduleImportActivity;
import com.peldetor.calendar.activity.ScheduleWholeActivity;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import com.peldetor.calendar.fragment.ScheduleFragment;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import org.robolectric.shadows.ShadowActivity;

import org.junit.After;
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
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The calendar tab of the main screen and the schedule screens it opens, for 张伟 (user 1000001) of corp 1001. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {
    private static final String ME = "1000001";
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void loggedIn() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        RouteStarts.fromThisApp();
    }

    @After
    public void leave() {
        Screens.closeAll();
        if (mainScreen != null) {
            Screens.close(mainScreen);
        }
    }

    private static long at(int daysFromToday, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromToday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Opens the main screen on its calendar tab and returns the calendar fragment once its view is made. */
    private ScheduleFragment calendarTab() {
        mainScreen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity main = mainScreen.get();
        ViewPager2 pager = main.findViewById(com.ixvenor.eop.test.R.id.main_viewpager);
        Waits.until("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() >= 4);
        Screens.onMainDo(() -> pager.setCurrentItem(MainItemsManager.getInstance().fragments.indexOf(MainItemsManager.getInstance().mScheduleFragment), false));
        Waits.until("the calendar tab", () -> {
            Screens.layout(main);
            ScheduleFragment tab = MainItemsManager.getInstance().mScheduleFragment;
            return tab != null && tabView() != null && tab.isResumed();
        });
        return MainItemsManager.getInstance().mScheduleFragment;
    }

    /** The calendar tab's view as the main screen holds it now (its tabs may be rebuilt when the server's tab set arrives). */
    private static View tabView() {
        return MainItemsManager.getInstance().mScheduleFragment.getView();
    }

    /**
     * Shows the calendar tab again if the main screen went back to its first tab (it does when the bottom tabs
     * the server configures arrive), as a user would tap it.
     */
    private void onCalendarTab() {
        ViewPager2 pager = mainScreen.get().findViewById(com.ixvenor.eop.test.R.id.main_viewpager);
        int index = MainItemsManager.getInstance().fragments.indexOf(MainItemsManager.getInstance().mScheduleFragment);
        if (pager.getCurrentItem() != index) {
            pager.setCurrentItem(index, false);
        }
        Screens.layout(mainScreen.get());
    }

    /** The texts of all the day's rows, each scrolled into view and laid out as a frame would (by position). */
    private List<String> dayRows(ScheduleFragment tab) {
        return Screens.onMain(() -> {
            java.util.TreeMap<Integer, List<String>> rows = new java.util.TreeMap<>();
            RecyclerView list = dayList();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                onCalendarTab();
                for (int c = 0; c < list.getChildCount(); c++) {
                    rows.put(list.getChildAdapterPosition(list.getChildAt(c)), Screens.texts(list.getChildAt(c)));
                }
            }
            List<String> texts = new java.util.ArrayList<>();
            rows.values().forEach(texts::addAll);
            return texts;
        });
    }

    private RecyclerView dayList() {
        onCalendarTab();
        return tabView().findViewById(R.id.rv_schedule);
    }

    /**
     * Taps the day's row that shows the text, scrolled into view, found and tapped in one turn (the list rebinds
     * between turns), and returns the intent of the screen it started, which must be the expected one.
     */
    private Intent tapDayRow(String text, Class<? extends Activity> expected) {
        java.util.concurrent.atomic.AtomicReference<Intent> started = new java.util.concurrent.atomic.AtomicReference<>();
        Waits.until("the row " + text, () -> {
            RecyclerView list = dayList();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                onCalendarTab();
                if (Screens.texts(list).contains(text)) {
                    while (shadowOf(mainScreen.get()).getNextStartedActivity() != null) {
                        // earlier starts
                    }
                    Screens.tap(Screens.row(list, text));
                    started.set(shadowOf(mainScreen.get()).getNextStartedActivity());
                    return true;
                }
            }
            return false;
        });
        assertEquals(expected.getName(), started.get().getComponent().getClassName());
        return started.get();
    }

    /**
     * Back on the tab, reads its chosen day again, or chooses the day the saved schedule with the subject starts on
     * when that is another (a schedule made from the tab late in the evening starts on the next day).
     */
    private void showDayOf(String subject) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis((Long) CalendarHandlers.find(subject).get("startDateLong"));
        Screens.onMainDo(() -> {
            CalendarView calendar = tabView().findViewById(R.id.calendarView);
            com.haibin.calendarview.Calendar chosen = calendar.getSelectedCalendar();
            if (chosen.getYear() == day.get(Calendar.YEAR) && chosen.getMonth() == day.get(Calendar.MONTH) + 1
                    && chosen.getDay() == day.get(Calendar.DAY_OF_MONTH)) {
                mainScreen.pause().resume();
            } else {
                calendar.scrollToCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            }
        });
    }

    /** Waits until the day's rows satisfy the check; a timeout names the rows shown. */
    private void untilDayRows(ScheduleFragment tab, String what, java.util.function.Predicate<List<String>> check) {
        try {
            Waits.until(what, () -> check.test(dayRows(tab)));
        } catch (AssertionError timeout) {
            throw new AssertionError(timeout.getMessage() + "; rows: " + dayRows(tab) + "; selected: "
                    + ((CalendarView) tabView().findViewById(R.id.calendarView)).getSelectedCalendar(), timeout);
        }
    }

    /** Taps the day's cell on the month page the calendar shows (weeks from Sunday, 1-based month). */
    private void tapDay(ScheduleFragment tab, Calendar day) {
        Screens.onMainDo(() -> {
            onCalendarTab();
            CalendarView calendar = tabView().findViewById(R.id.calendarView);
            View monthView = calendar.getChildAt(0);
            Calendar first = (Calendar) day.clone();
            first.set(Calendar.DAY_OF_MONTH, 1);
            int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
            float cellWidth = monthView.getWidth() / 7f;
            float cellHeight = monthView.getHeight() / 6f;
            float x = (index % 7) * cellWidth + cellWidth / 2;
            float y = (index / 7) * cellHeight + cellHeight / 2;
            long now = SystemClock.uptimeMillis();
            Screens.drawn(monthView);
            monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            monthView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        });
    }

    @Test
    public void theCalendarTabShowsTheChosenDaysSchedulesAndAWeeklyOneRecursOnItsWeekday() {
        CalendarHandlers.addSchedule(ME, "季度总结会", at(0, 10, 0), at(0, 11, 0), CalendarHandlers.REPEAT_NONE);
        CalendarHandlers.addSchedule(ME, "周例会", at(-7, 15, 0), at(-7, 16, 0), CalendarHandlers.REPEAT_WEEK);
        ScheduleFragment tab = calendarTab();

        untilDayRows(tab, "today's rows", rows -> rows.contains("季度总结会") && rows.contains("周例会"));
        assertTrue(dayRows(tab).contains("10:00-11:00"));

        // A day of next week in the month page (or the next month's page): the weekly one again, not the single one.
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.add(Calendar.DATE, 7);
        if (nextWeek.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            Screens.onMainDo(() -> ((CalendarView) tabView().findViewById(R.id.calendarView))
                    .scrollToCalendar(nextWeek.get(Calendar.YEAR), nextWeek.get(Calendar.MONTH) + 1, 1));
        }
        tapDay(tab, nextWeek);
        untilDayRows(tab, "next week's rows", rows -> rows.contains("周例会") && !rows.contains("季度总结会"));
        CalendarView calendar = tabView().findViewById(R.id.calendarView);
        assertEquals(nextWeek.get(Calendar.DAY_OF_MONTH), calendar.getSelectedCalendar().getDay());

        // The day after has neither.
        Calendar dayAfter = (Calendar) nextWeek.clone();
        dayAfter.add(Calendar.DATE, 1);
        Screens.onMainDo(() -> calendar.scrollToCalendar(dayAfter.get(Calendar.YEAR), dayAfter.get(Calendar.MONTH) + 1,
                dayAfter.get(Calendar.DAY_OF_MONTH)));
        untilDayRows(tab, "the empty day", rows -> !rows.contains("周例会") && rows.contains("创建日程"));

        // Shrunk to the week, the calendar shows the week page of the chosen day.
        Screens.onMainDo(() -> Screens.tap(tabView().findViewById(R.id.calendar_stretch)));
        assertEquals(View.GONE, calendar.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, calendar.getChildAt(1).getVisibility());
    }

    /** Feeds the screen started for a result from 'from' back to it, as the system would. */
    private static void answer(Activity from, Activity started) {
        Screens.onMainDo(() -> shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent()));
    }

    /** Taps the view and starts the screen the tap started from the activity, keeping its controller to close it. */
    private static <A extends Activity> ActivityController<A> open(Activity from, View view, Class<A> expected) {
        Intent started = tapStarts(from, view);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Screens.start(expected, started);
    }

    /** Taps the view and returns the intent of the screen the tap started from the activity. */
    private static Intent tapStarts(Activity from, View view) {
        return Screens.onMain(() -> {
            while (shadowOf(from).getNextStartedActivity() != null) {
                // earlier starts
            }
            Screens.tap(view);
            return shadowOf(from).getNextStartedActivity();
        });
    }

    /**
     * Answers the people selector the screen started for a result with 李娜 chosen, as the selector hands its choice
     * back (through SelectManager); returns the selector's request code.
     */
    private static int pickLina(Activity from) {
        ShadowActivity.IntentForResult selector = Screens.onMain(() -> shadowOf(from).getNextStartedActivityForResult());
        Screens.onMainDo(() -> {
            SelectUser lina = new SelectUser();
            lina.setUserId("1000002");
            lina.setAdName("李娜");
            SelectManager.addSelect(lina);
            shadowOf(from).receiveResult(selector.intent, Activity.RESULT_OK, null);
        });
        return selector.requestCode;
    }

    /** Adds 李娜 to the schedule being created through its member header (the people selector). */
    private static int addLina(ScheduleCreateActivity create) {
        Screens.onMainDo(() -> {
            while (shadowOf(create).getNextStartedActivityForResult() != null) {
                // the pickers opened before
            }
            RecyclerView members = create.findViewById(R.id.rv_participants);
            Screens.layout(create);
            // The first row holds the header (the add-member cell).
            Screens.tap(((ViewGroup) members.getChildAt(0)).getChildAt(0));
        });
        return pickLina(create);
    }

    /**
     * Opens the screen the view's tap starts for a result, taps its row with the text, hands the result back, and
     * lets the finished picker be destroyed (as the system does, so it is no longer the top screen).
     */
    private static void pickRow(Activity from, View opener, String text) {
        Intent started = tapStarts(from, opener);
        ActivityController<? extends Activity> picker;
        try {
            picker = Screens.start(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity screen = picker.get();
        View row = Screens.awaitRow(screen, screen.findViewById(R.id.rv), text);
        Screens.onMainDo(() -> Screens.tap(row));
        assertTrue(screen.isFinishing());
        Screens.onMainDo(() -> shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent()));
        Screens.close(picker);
    }

    @Test
    public void aScheduleCreatedFromTheTabWithAColleagueAWeeklyRepeatAndAReminderIsSavedAndShown() {
        ScheduleFragment tab = calendarTab();
        ScheduleCreateActivity create = Screens.tapOpen(mainScreen.get(), tabView().findViewById(R.id.iv_create_schedule));
        Screens.onMainDo(() -> ((TextView) create.findViewById(R.id.et_schedule_title)).setText("产品评审"));

        // A new timed schedule starts with "15分钟前"; the reminder picker offers the timed list.
        assertEquals("15分钟前", Screens.onMain(() -> ((TextView) create.findViewById(R.id.tv_remind)).getText().toString()));
        pickRow(create, create.findViewById(R.id.tv_remind), "30分钟前");
        assertEquals("30分钟前", Screens.onMain(() -> ((TextView) create.findViewById(R.id.tv_remind)).getText().toString()));
        pickRow(create, create.findViewById(R.id.tv_repeat), "每周");
        assertEquals("每周", Screens.onMain(() -> ((TextView) create.findViewById(R.id.tv_top_repeat)).getText().toString()));
        // Chosen, the repeat shows in its row; tapped where it is drawn, it opens the picker again.
        Intent repeatAgain = tapStarts(create, Screens.onMain(() -> Screens.tapTarget(create.findViewById(R.id.tv_top_repeat))));
        assertEquals(ScheduleRepeatSetActivity.class.getName(), repeatAgain.getComponent().getClassName());

        // The member header opens the people selector; 李娜 is its choice.
        assertEquals(SkipActivityHelper.REQUEST_CODE_MEMBER_ADD, addLina(create));
        assertEquals("2人", Screens.onMain(() -> ((TextView) create.findViewById(R.id.tv_participants_count)).getText().toString()));
        // The count, tapped where it is drawn, lists the members.
        Intent members = tapStarts(create, Screens.onMain(() -> Screens.tapTarget(create.findViewById(R.id.tv_participants_count))));
        assertEquals(ScheduleMemberActivity.class.getName(), members.getComponent().getClassName());

        Screens.onMainDo(() -> Screens.tap(create.findViewById(R.id.right_text)));
        Waits.until("the create screen to close", create::isFinishing);
        Map<String, Object> saved = CalendarHandlers.find("产品评审");
        assertEquals(CalendarHandlers.REPEAT_WEEK, saved.get("templateType"));
        assertEquals(4, saved.get("remindType"));
        assertTrue(CalendarHandlers.subjects("1000002").contains("产品评审"));

        // Back on the tab, its day shows it.
        showDayOf("产品评审");
        untilDayRows(tab, "the new schedule on the tab", rows -> rows.contains("产品评审"));
    }

    @Test
    public void aScheduleCreatedWithADescriptionFromItsEditorAndAnOnlineMeetingIsSavedSo() {
        calendarTab();
        ScheduleCreateActivity create = Screens.tapOpen(mainScreen.get(), tabView().findViewById(R.id.iv_create_schedule));
        Screens.onMainDo(() -> ((TextView) create.findViewById(R.id.et_schedule_title)).setText("线上评审会"));

        // The description editor hands its text back to the create screen.
        ActivityController<ScheduleDesSetActivity> editor = open(create, create.findViewById(R.id.tv_des), ScheduleDesSetActivity.class);
        ScheduleDesSetActivity des = editor.get();
        Screens.onMainDo(() -> ((TextView) des.findViewById(R.id.tv_schedule_des)).setText("评审第二版原型"));
        Screens.onMainDo(() -> Screens.tap(des.findViewById(R.id.right_text)));
        assertTrue(des.isFinishing());
        answer(create, des);
        Screens.close(editor);
        assertEquals("评审第二版原型", Screens.onMain(() -> ((TextView) create.findViewById(R.id.tv_schedule_des)).getText().toString()));

        turnOnOnlineMeeting(create);

        Screens.onMainDo(() -> Screens.tap(create.findViewById(R.id.right_text)));
        Waits.until("the create screen to close", create::isFinishing);
        Map<String, Object> saved = CalendarHandlers.find("线上评审会");
        assertEquals("评审第二版原型", saved.get("scheduleContent"));
        assertEquals(1, saved.get("onlineMeetingFlag"));
        assertEquals(1, saved.get("scheduleType"));
    }

    /** Turns the create screen's online-meeting switch on through the notice it shows first. */
    private static void turnOnOnlineMeeting(ScheduleCreateActivity create) {
        Screens.onMainDo(() -> Screens.tap(create.findViewById(R.id.toggle_button_meeting)));
        Screens.confirmDialog("the online-meeting notice");
        assertTrue(Screens.onMain(() -> ((com.peldetor.common.widget.ios_switch.IosSwitch) create.findViewById(R.id.toggle_button_meeting)).getSwitchState()));
    }

    /** The calendar service other modules call (the meeting-room screens, the JS bridge). */
    private static com.peldetor.provide.ICalendarProvider calendarProvider() {
        return (com.peldetor.provide.ICalendarProvider) com.peldetor.path.LibCalendar.INSTANCE.getCalendarProvider().navigation();
    }

    /** The create screen for a schedule at the start, as the calendar provider opens it. */
    private static ActivityController<ScheduleCreateActivity> createAt(long start) {
        Intent toCreate = Screens.onMain(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // earlier starts
            }
            calendarProvider().skipScheduleCreate(start);
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        return Screens.start(ScheduleCreateActivity.class, toCreate);
    }

    /**
     * The detail of the schedule with the subject, as the calendar provider opens it by its id (after asking the
     * server for its type), once it shows the schedule.
     */
    private static ScheduleDetailActivity detailOf(String subject) {
        String scheduleId = (String) CalendarHandlers.find(subject).get("scheduleId");
        java.util.concurrent.atomic.AtomicReference<Intent> started = new java.util.concurrent.atomic.AtomicReference<>();
        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // earlier starts
            }
            calendarProvider().skipScheduleDetail(scheduleId, null);
        });
        Waits.until("the detail started", () -> {
            started.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(ScheduleDetailActivity.class.getName(), started.get().getComponent().getClassName());
        ScheduleDetailActivity detail = Screens.launch(ScheduleDetailActivity.class, started.get());
        Waits.until("the detail", () -> subject.equals(((TextView) detail.findViewById(R.id.tv_detail_content)).getText().toString()));
        return detail;
    }

    @Test
    public void aFileAttachedWhileCreatingAScheduleIsListedFromItsDetail() throws Exception {
        calendarTab();
        // The main screen sets up the upload client from the corp's object-store settings.
        Waits.until("the upload client", () -> com.jallaza.oss.protocolImpl.AliClient.param != null);
        java.io.File file = java.io.File.createTempFile("合同书", ".txt");
        byte[] bytes = "合同第三版：付款期限九十天。".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.nio.file.Files.write(file.toPath(), bytes);
        ScheduleCreateActivity create = createAt(at(1, 10, 0)).get();
        Screens.onMainDo(() -> ((TextView) create.findViewById(R.id.et_schedule_title)).setText("合同评审"));

        // The file sheet opens the file picker; its answer is uploaded and listed on the create screen.
        Screens.onMainDo(() -> {
            while (shadowOf(create).getNextStartedActivityForResult() != null) {
                // the pickers opened before
            }
            Screens.tap(create.findViewById(R.id.tv_file));
        });
        tapSheet("文件");
        ShadowActivity.IntentForResult picker = Screens.onMain(() -> shadowOf(create).getNextStartedActivityForResult());
        assertEquals(com.briroza.platform.common.file.select.list.FileListActivity.class.getName(), picker.intent.getComponent().getClassName());
        Screens.onMainDo(() -> shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("path", new java.util.ArrayList<>(List.of(file.getPath())))));
        Screens.awaitRow(create, create.findViewById(R.id.rv_file), file.getName());
        Screens.onMainDo(() -> Screens.tap(create.findViewById(R.id.right_text)));
        Waits.until("the create screen to close", create::isFinishing);

        // The detail counts it; its entry lists it with who attached it, and the row opens its preview at the
        // address the object store serves it from.
        ScheduleDetailActivity detail = detailOf("合同评审");
        Waits.until("the detail's files", () -> detail.findViewById(R.id.rl_detail_file).getVisibility() == View.VISIBLE);
        assertEquals("附件(1)", Screens.onMain(() -> ((TextView) detail.findViewById(R.id.tv_detail_file_num)).getText().toString()));
        // tapped where the count is drawn
        com.peldetor.calendar.activity.ScheduleDocumentActivity documents = Screens.tapOpen(detail,
                Screens.onMain(() -> Screens.tapTarget(detail.findViewById(R.id.tv_detail_file_num))));
        View row = Screens.awaitRow(documents, documents.findViewById(R.id.rv_content), file.getName());
        assertTrue(Screens.onMain(() -> Screens.texts(row)).contains("张伟"));
        Intent preview = Screens.onMain(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // earlier starts
            }
            Screens.tap(row);
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        String url = ((com.briroza.platform.common.filepreview.FileInfo) preview.getParcelableExtra("fileInfo")).getFileUrl();
        try (java.io.InputStream served = new java.net.URL(url).openStream()) {
            org.junit.Assert.assertArrayEquals(bytes, served.readAllBytes());
        }
    }

    @Test
    public void theOnlineMeetingOfAScheduleOpensFromItsDetail() {
        ScheduleCreateActivity create = createAt(at(1, 15, 0)).get();
        Screens.onMainDo(() -> ((TextView) create.findViewById(R.id.et_schedule_title)).setText("方案评审会"));
        turnOnOnlineMeeting(create);
        Screens.onMainDo(() -> Screens.tap(create.findViewById(R.id.right_text)));
        Waits.until("the create screen to close", create::isFinishing);
        // The server booked the schedule's video meeting; its room code opens it.
        String roomCode = (String) CalendarHandlers.find("方案评审会").get("roomCode");
        assertEquals(0, stubs.server.MeetingHandlers.of(Servers.start()).status(Integer.parseInt(roomCode)));

        ScheduleDetailActivity detail = detailOf("方案评审会");
        Waits.until("the meeting entry", () -> detail.findViewById(R.id.ll_into_meeting).getVisibility() == View.VISIBLE);
        Screens.onMainDo(() -> {
            while (shadowOf(detail).getNextStartedActivity() != null) {
                // earlier starts
            }
            Screens.tap(detail.findViewById(R.id.tv_into_meeting));
        });
        // The meeting page opens once the meeting version check has answered.
        java.util.concurrent.atomic.AtomicReference<Intent> started = new java.util.concurrent.atomic.AtomicReference<>();
        Waits.until("the meeting page started", () -> {
            started.set(shadowOf(detail).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(com.peldetor.fmeeting.app.flutter.FlutterContainerActivity.class.getName(), started.get().getComponent().getClassName());
        assertEquals(roomCode, started.get().getStringExtra("roomCode"));
        assertEquals(com.peldetor.router.MeetingRouter.FLUTTER_ROUTER_MAIN, started.get().getStringExtra("path"));
        com.peldetor.fmeeting.app.flutter.FlutterContainerActivity page =
                Screens.launch(com.peldetor.fmeeting.app.flutter.FlutterContainerActivity.class, started.get());
        assertEquals(roomCode, page.getRoomCode());
    }

    @Test
    public void aScheduleConfirmedWithoutANetworkIsConfirmedAgainOnceOnline() {
        ScheduleCreateActivity create = createAt(at(1, 16, 0)).get();
        Screens.onMainDo(() -> ((TextView) create.findViewById(R.id.et_schedule_title)).setText("周会复盘"));
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) create.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = Screens.onMain(network::getActiveNetworkInfo);
        Screens.onMainDo(() -> {
            shadowOf(network).setActiveNetworkInfo(null);
            Screens.tap(create.findViewById(R.id.right_text));
        });
        Waits.until("the offline refusal", () -> "网络异常，请检查网络设置".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue("confirm stays disabled", Screens.onMain(() -> create.findViewById(R.id.right_text).isEnabled()));

        Waits.until("the click guard's interval over", () -> System.currentTimeMillis() - com.peldetor.util.aspect.NoDoubleClickUtils.lastClickTime > 800);
        Screens.onMainDo(() -> {
            shadowOf(network).setActiveNetworkInfo(online);
            Screens.tap(create.findViewById(R.id.right_text));
        });
        Waits.until("the create screen to close", create::isFinishing);
        assertTrue(CalendarHandlers.subjects(ME).contains("周会复盘"));
    }

    @Test
    public void theDetailOpenedFromTheTabSharesIntoAChatAndDeletesTheSchedule() {
        CalendarHandlers.addSchedule(ME, "客户拜访", at(0, 14, 0), at(0, 15, 30), CalendarHandlers.REPEAT_NONE);
        ScheduleFragment tab = calendarTab();
        untilDayRows(tab, "the row", rows -> rows.contains("客户拜访"));
        ScheduleDetailActivity detail = Screens.launch(ScheduleDetailActivity.class, tapDayRow("客户拜访", ScheduleDetailActivity.class));
        Waits.until("the detail", () -> "客户拜访".equals(((TextView) detail.findViewById(R.id.tv_detail_content)).getText().toString()));
        assertTrue(Screens.onMain(() -> Screens.texts(Screens.layout(detail))).contains("张伟"));
        // Its members: the count and the more beside it, tapped where they are drawn, list them.
        assertEquals("共1人", Screens.onMain(() -> ((TextView) detail.findViewById(R.id.tv_detail_member)).getText().toString()));
        for (int drawn : new int[] {R.id.tv_detail_member, R.id.iv_detail_member_more}) {
            Intent members = tapStarts(detail, Screens.onMain(() -> Screens.tapTarget(detail.findViewById(drawn))));
            assertEquals(ScheduleMemberActivity.class.getName(), members.getComponent().getClassName());
        }

        // Share: the forward screen gets the schedule as an offline-meeting card.
        Screens.onMainDo(() -> Screens.tap(detail.findViewById(R.id.right_img)));
        ShadowActivity.IntentForResult forward = Screens.onMain(() -> shadowOf(detail).getNextStartedActivityForResult());
        assertEquals(SkipActivityHelper.REQUEST_CODE_SHARE_CHAT, forward.requestCode);
        String card = forward.intent.getStringExtra("data");
        assertTrue(card, card.contains("客户拜访"));

        // Delete, tapped where it is drawn and confirmed: gone at the server, the screen closes.
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(detail.getWindow().getDecorView(),
                detail.getString(R.string.delete)))));
        Screens.confirmDialog("the confirm dialog");
        Waits.until("the detail to close", detail::isFinishing);
        assertFalse(CalendarHandlers.subjects(ME).contains("客户拜访"));
    }

    @Test
    public void searchFindsSchedulesByTheirSubjectAndTheOverviewListsTheComingOnes() {
        CalendarHandlers.addSchedule(ME, "年度预算评审", at(2, 9, 0), at(2, 10, 0), CalendarHandlers.REPEAT_NONE);
        CalendarHandlers.addSchedule(ME, "团队午餐", at(3, 12, 0), at(3, 13, 0), CalendarHandlers.REPEAT_NONE);
        CalendarHandlers.addSchedule(ME, "站会", at(0, 9, 30), at(0, 9, 45), CalendarHandlers.REPEAT_NONE);
        ScheduleFragment tab = calendarTab();

        ActivityController<ScheduleSearchActivity> searchScreen = open(mainScreen.get(), tabView().findViewById(R.id.iv_search), ScheduleSearchActivity.class);
        ScheduleSearchActivity search = searchScreen.get();
        Screens.onMainDo(() -> {
            EditText box = search.findViewById(R.id.et_search_schedule);
            box.setText("预算");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
        Waits.until("the found schedule", () -> Screens.texts(Screens.layout(search).findViewById(R.id.rv_schedule_search)).contains("年度预算评审"));
        assertFalse(Screens.onMain(() -> Screens.texts(search.findViewById(R.id.rv_schedule_search))).contains("团队午餐"));
        Screens.close(searchScreen);

        // The day list's footer opens the overview from the chosen day on.
        untilDayRows(tab, "the day's rows and the footer", rows -> rows.contains("站会") && rows.contains("查看全部日程"));
        ScheduleWholeActivity whole = Screens.launch(ScheduleWholeActivity.class, tapDayRow("查看全部日程", ScheduleWholeActivity.class));
        Waits.until("the coming schedules", () -> {
            List<String> rows = Screens.texts(Screens.layout(whole).findViewById(R.id.rv_content));
            return rows.contains("年度预算评审") && rows.contains("团队午餐");
        });
    }

    @Test
    public void aFollowedColleaguesScheduleShowsAsBusyOnlyAndHidesWithHerCalendar() {
        CalendarHandlers.addSchedule("1000002", "部门例会", at(0, 16, 0), at(0, 17, 0), CalendarHandlers.REPEAT_NONE);
        ScheduleFragment tab = calendarTab();
        ActivityController<ScheduleSetActivity> settingsScreen = open(mainScreen.get(), tabView().findViewById(R.id.iv_set), ScheduleSetActivity.class);
        ScheduleSetActivity settings = settingsScreen.get();
        Waits.until("my calendar", () -> Screens.texts(Screens.layout(settings)).contains("我的日历"));

        // Follow 李娜 with the people chooser's answer.
        Screens.onMainDo(() -> Screens.tap(settings.findViewById(R.id.right_img)));
        ShadowActivity.IntentForResult chooser = Screens.onMain(() -> shadowOf(settings).getNextStartedActivityForResult());
        Screens.onMainDo(() -> shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result_user_ids", new java.util.ArrayList<>(List.of("1000002")))));
        Waits.until("her calendar followed", () -> Screens.texts(Screens.layout(settings)).contains("李娜"));
        Screens.close(settingsScreen);

        // The tab shows her meeting; she granted no details, so it opens the no-permission page.
        Screens.onMainDo(() -> mainScreen.pause().resume());
        untilDayRows(tab, "her meeting on the tab", rows -> rows.contains("部门例会"));
        ActivityController<ScheduleDetailNoAuthActivity> noAuth = Screens.start(ScheduleDetailNoAuthActivity.class, tapDayRow("部门例会", ScheduleDetailNoAuthActivity.class));
        List<String> page = Screens.onMain(() -> Screens.texts(Screens.layout(noAuth.get())));
        assertTrue(page.toString(), page.contains("无权限查看该日程详情") && !page.contains("部门例会"));
        Screens.close(noAuth);

        // Hidden in the settings, her calendar leaves the tab.
        ActivityController<ScheduleSetActivity> again = open(mainScreen.get(), tabView().findViewById(R.id.iv_set), ScheduleSetActivity.class);
        RecyclerView calendars = again.get().findViewById(R.id.recyclerView);
        View hers = Screens.awaitRow(again.get(), calendars, "李娜");
        // tapped where its tick is drawn
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(hers.findViewById(R.id.iv_select))));
        // The list is read again after the change: wait for her row in it, not hidden.
        Waits.until("her calendar hidden", () -> {
            Screens.layout(again.get());
            return Screens.texts(calendars).contains("李娜")
                    && Screens.row(calendars, "李娜").findViewById(R.id.iv_select).getVisibility() != View.VISIBLE;
        });
        Screens.close(again);
        Screens.onMainDo(() -> mainScreen.pause().resume());
        untilDayRows(tab, "her meeting gone from the tab", rows -> !rows.contains("部门例会"));
    }

    /** Taps the sheet with the text in the bottom sheet that shows. */
    private static void tapSheet(String text) {
        Waits.until("the sheet " + text, () -> Screens.shownDialog() != null && Screens.texts(Screens.shownDialog()).contains(text));
        Screens.onMainDo(() -> {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            Screens.shownDialog().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            Screens.tap(((View) found.get(0).getParent()));
        });
    }

    @Test
    public void editingOnlyTodaysOccurrenceOfAWeeklyScheduleLeavesTheOtherWeeks() {
        CalendarHandlers.addSchedule(ME, "晨会", at(0, 9, 0), at(0, 9, 30), CalendarHandlers.REPEAT_WEEK);
        ScheduleFragment tab = calendarTab();
        untilDayRows(tab, "the row", rows -> rows.contains("晨会"));
        ScheduleDetailActivity detail = Screens.launch(ScheduleDetailActivity.class, tapDayRow("晨会", ScheduleDetailActivity.class));
        Waits.until("the detail", () -> "晨会".equals(((TextView) detail.findViewById(R.id.tv_detail_content)).getText().toString()));
        assertTrue(Screens.onMain(() -> Screens.texts(Screens.layout(detail))).contains("每周"));

        Screens.onMainDo(() -> Screens.tap(detail.findViewById(R.id.right_sub_img)));
        tapSheet("编辑");
        Screens.onMainDo(() -> {
            while (shadowOf(detail).getNextStartedActivity() != null) {
                // earlier starts
            }
        });
        tapSheet("仅此日程");
        Intent toEdit = Screens.onMain(() -> shadowOf(detail).getNextStartedActivity());
        ScheduleCreateActivity edit = Screens.launch(ScheduleCreateActivity.class, toEdit);
        assertEquals("晨会", Screens.onMain(() -> ((TextView) edit.findViewById(R.id.et_schedule_title)).getText().toString()));
        Screens.onMainDo(() -> {
            ((TextView) edit.findViewById(R.id.et_schedule_title)).setText("晨会（线上）");
            Screens.tap(edit.findViewById(R.id.right_text));
        });
        Waits.until("the edit saved", edit::isFinishing);

        Screens.onMainDo(() -> mainScreen.pause().resume());
        untilDayRows(tab, "today's edited occurrence", rows -> rows.contains("晨会（线上）") && !rows.contains("晨会"));
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.add(Calendar.DATE, 7);
        CalendarView calendar = tabView().findViewById(R.id.calendarView);
        Screens.onMainDo(() -> calendar.scrollToCalendar(nextWeek.get(Calendar.YEAR), nextWeek.get(Calendar.MONTH) + 1,
                nextWeek.get(Calendar.DAY_OF_MONTH)));
        untilDayRows(tab, "next week's occurrence unchanged", rows -> rows.contains("晨会") && !rows.contains("晨会（线上）"));
    }

    @Test
    public void myCalendarsSettingsGrantAColleagueTheDetails() {
        ScheduleFragment tab = calendarTab();
        ActivityController<ScheduleSetActivity> settingsScreen = open(mainScreen.get(), tabView().findViewById(R.id.iv_set), ScheduleSetActivity.class);
        ScheduleSetActivity settings = settingsScreen.get();
        RecyclerView calendars = settings.findViewById(R.id.recyclerView);
        ScheduleSetDetailActivity mine = Screens.tapOpen(settings, Screens.awaitRow(settings, calendars, "张伟"));
        Waits.until("its settings", () -> mine.findViewById(R.id.tv_add_member) != null);

        // Grant 李娜, picked in the people selector.
        Screens.onMainDo(() -> Screens.tap(mine.findViewById(R.id.tv_add_member)));
        pickLina(mine);
        Waits.until("李娜 among the viewers", () -> Screens.texts(Screens.layout(mine)).contains("李娜"));
        assertTrue(CalendarHandlers.grantedViewers(ME).contains("1000002"));

    }

    @Test
    public void aColourPickedForMyCalendarIsSavedAndShownInItsSettings() {
        calendarTab();
        ActivityController<ScheduleSetActivity> settingsScreen = open(mainScreen.get(), tabView().findViewById(R.id.iv_set), ScheduleSetActivity.class);
        ScheduleSetActivity settings = settingsScreen.get();
        ScheduleSetDetailActivity mine = Screens.tapOpen(settings, Screens.awaitRow(settings, settings.findViewById(R.id.recyclerView), "张伟"));
        Waits.until("its colour", () -> mine.findViewById(R.id.ll_color) != null);

        // tapped where the colour entry is drawn
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(mine.getWindow().getDecorView(),
                mine.getString(R.string.color_set)))));
        ShadowActivity.IntentForResult picker = Screens.onMain(() -> shadowOf(mine).getNextStartedActivityForResult());
        ActivityController<ColorSetActivity> colourScreen = Screens.start(ColorSetActivity.class, picker.intent);
        ColorSetActivity colours = colourScreen.get();
        RecyclerView grid = colours.findViewById(R.id.recyclerView);
        // The server's six colours in one row; the calendar's colour carries the tick.
        Waits.until("the colours", () -> {
            Screens.layout(colours);
            return grid.getChildCount() == 6 && grid.getChildAt(5).getHeight() > 0;
        });
        String before = CalendarHandlers.calendarColor(ME, ME);
        List<String> offered = java.util.Arrays.asList("#27DFB0", "#4A90E2", "#F5A623", "#D0021B", "#9013FE", "#7ED321");
        assertEquals(View.VISIBLE, (int) Screens.onMain(() -> grid.getChildAt(offered.indexOf(before)).findViewById(R.id.iv_select).getVisibility()));
        String chosen = "#D0021B".equals(before) ? "#9013FE" : "#D0021B";
        Screens.onMainDo(() -> Screens.tap(grid.getChildAt(offered.indexOf(chosen))));

        Waits.until("the picker to close", colours::isFinishing);
        assertEquals(chosen, CalendarHandlers.calendarColor(ME, ME));
        Screens.onMainDo(() -> shadowOf(mine).receiveResult(picker.intent, shadowOf(colours).getResultCode(), shadowOf(colours).getResultIntent()));
        Screens.close(colourScreen);
        android.graphics.drawable.GradientDrawable shown = (android.graphics.drawable.GradientDrawable) mine.findViewById(R.id.rl_color).getBackground();
        assertEquals(android.graphics.Color.parseColor("#99" + chosen.substring(1)), shadowOf(shown).getLastSetColor());
    }

    @Test
    public void theMembersBusyFreePlanNamesTheOneBusyAtTheNewSchedulesTime() {
        CalendarHandlers.addSchedule("1000002", "客户来访", at(5, 10, 0), at(5, 11, 0), CalendarHandlers.REPEAT_NONE);
        CalendarHandlers.addSchedule(ME, "代码评审", at(5, 15, 0), at(5, 16, 0), CalendarHandlers.REPEAT_NONE);
        // A new schedule at 10:30 of that day.
        ActivityController<ScheduleCreateActivity> createScreen = createAt(at(5, 10, 30));
        ScheduleCreateActivity create = createScreen.get();
        addLina(create);

        Screens.onMainDo(() -> Screens.tap(create.findViewById(R.id.fl_look_plan_detail)));
        ShadowActivity.IntentForResult toPlan = Screens.onMain(() -> shadowOf(create).getNextStartedActivityForResult());
        assertEquals(SchedulePlanActivity.class.getName(), toPlan.intent.getComponent().getClassName());
        ActivityController<SchedulePlanActivity> planScreen = Screens.start(SchedulePlanActivity.class, toPlan.intent);
        SchedulePlanActivity plan = planScreen.get();
        // The members' rows (the plan is read again when its time view reports the times, so the rows may be rebound).
        RecyclerView members = plan.findViewById(R.id.rv_list_bottom_left);
        Waits.until("the members' rows", () -> {
            Screens.layout(plan);
            return Screens.texts(members).containsAll(List.of("张伟", "李娜"));
        });
        // 李娜 is busy from 10:00 to 11:00; my 15:00 review does not touch 10:30-11:30.
        Waits.until("the clash named", () -> plan.findViewById(R.id.fl_plan_detail_clash).getVisibility() == View.VISIBLE);
        String clash = Screens.onMain(() -> ((TextView) plan.findViewById(R.id.tv_detail_clash)).getText().toString());
        assertTrue(clash, clash.contains("李娜") && !clash.contains("张伟"));
        Screens.close(planScreen);
        Screens.close(createScreen);
    }

    @Test
    public void aLaterDayPickedInTheBusyFreePlanMovesTheEndWithTheStart() throws Exception {
        ActivityController<ScheduleCreateActivity> createScreen = createAt(at(5, 10, 30));
        ScheduleCreateActivity create = createScreen.get();
        Screens.onMainDo(() -> Screens.tap(create.findViewById(R.id.fl_look_plan_detail)));
        ShadowActivity.IntentForResult toPlan = Screens.onMain(() -> shadowOf(create).getNextStartedActivityForResult());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(toPlan.intent.getLongExtra("start_time", 0L));
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(toPlan.intent.getLongExtra("end_time", 0L));
        ActivityController<SchedulePlanActivity> planScreen = Screens.start(SchedulePlanActivity.class, toPlan.intent);
        SchedulePlanActivity plan = planScreen.get();
        // The title opens the date picker; the next day is turned to and confirmed.
        start.add(Calendar.DATE, 1);
        end.add(Calendar.DATE, 1);
        java.lang.reflect.Field picker = SchedulePlanActivity.class.getDeclaredField("datePicker");
        picker.setAccessible(true);
        Screens.onMainDo(() -> {
            Screens.layout(plan);
            Screens.tap(plan.findViewById(R.id.top_bar_title));
            try {
                ((com.briroza.platform.framework.view.pickerview.TimePickerView) picker.get(plan)).setDate(start);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            View dialog = Screens.shownDialog();
            Screens.layoutDialog(dialog);
            Screens.tap(Screens.shownText(dialog, "确定"));
        });
        Screens.onMainDo(() -> Screens.tap(plan.findViewById(R.id.right_text)));
        Intent chosen = shadowOf(plan).getResultIntent();
        assertEquals(start.getTimeInMillis(), chosen.getLongExtra("start_time", 0L));
        assertEquals(end.getTimeInMillis(), chosen.getLongExtra("end_time", 0L));
        Screens.close(planScreen);
        Screens.close(createScreen);
    }

    @Test
    public void thePhonesCalendarIsImportedFromTheSettingsOnceTheCalendarPermissionIsGiven() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR);
        calendarTab();
        ActivityController<ScheduleSetActivity> settingsScreen = open(mainScreen.get(), tabView().findViewById(R.id.iv_set), ScheduleSetActivity.class);
        ScheduleSetActivity settings = settingsScreen.get();
        Screens.awaitRow(settings, settings.findViewById(R.id.recyclerView), "张伟");
        Screens.onMainDo(() -> Screens.tap(settings.findViewById(R.id.right_img)));
        ShadowActivity.IntentForResult chooser = Screens.onMain(() -> shadowOf(settings).getNextStartedActivityForResult());
        ActivityController<ScheduleChooseActivity> chooseScreen = Screens.start(ScheduleChooseActivity.class, chooser.intent);
        ActivityController<ScheduleImportActivity> importScreen = open(chooseScreen.get(),
                chooseScreen.get().findViewById(R.id.iv_import_third), ScheduleImportActivity.class);
        ScheduleImportActivity importing = importScreen.get();
        com.peldetor.common.widget.ios_switch.IosSwitch phone = importing.findViewById(R.id.tb_top);
        // The screen shows the switch's first state a moment after it opens; the user taps it after that.
        Screens.onMainDo(() -> shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)));
        assertFalse(Screens.onMain(phone::getSwitchState));

        Screens.onMainDo(() -> Screens.tap(phone));
        Waits.until("the phone's calendar added", () -> CalendarHandlers.phoneCalendarAdded(ME));
        Waits.until("the switch on", phone::getSwitchState);
        Screens.close(importScreen);
        Screens.close(chooseScreen);
        Screens.close(settingsScreen);
    }

    @Test
    public void anAllDayScheduleTakesTheDayRemindersAndShowsAsAllDay() {
        ScheduleFragment tab = calendarTab();
        ScheduleCreateActivity create = Screens.tapOpen(mainScreen.get(), tabView().findViewById(R.id.iv_create_schedule));
        Screens.onMainDo(() -> ((TextView) create.findViewById(R.id.et_schedule_title)).setText("团建"));
        // Switched to all day, the reminder falls back to the day list's default and the picker offers the day list.
        Screens.onMainDo(() -> Screens.tap(((com.peldetor.common.widget.StartAndEndTimeView) create.findViewById(R.id.time_pick)).getmSwitch()));
        String[] dayReminders = create.getResources().getStringArray(R.array.all_day_strings);
        assertEquals(dayReminders[4], Screens.onMain(() -> ((TextView) create.findViewById(R.id.tv_remind)).getText().toString()));
        pickRow(create, create.findViewById(R.id.tv_remind), "1天前");

        Screens.onMainDo(() -> Screens.tap(create.findViewById(R.id.right_text)));
        Waits.until("the create screen to close", create::isFinishing);
        Map<String, Object> saved = CalendarHandlers.find("团建");
        assertEquals(1, saved.get("allDayFlag"));
        assertEquals(2, saved.get("remindType"));
        showDayOf("团建");
        untilDayRows(tab, "the all-day schedule", rows -> rows.contains("团建") && rows.contains("全天"));
    }

    @Test
    public void theOutlookTipOnTheTabLeadsToBindingAnOutlookAccount() {
        Screens.onMainDo(() -> com.briroza.platform.framework.helper.MFSPHelper.setBoolean("outlook_calendar_tip" + ME, false));
        ScheduleFragment tab = calendarTab();
        Waits.until("the Outlook tip", () -> Screens.shownDialog() != null
                && Screens.shownDialog().findViewById(com.briroza.platform.common.R.id.dialog_confirm) != null);
        ActivityController<ScheduleAddAccountActivity> bindScreen = open(mainScreen.get(),
                Screens.shownDialog().findViewById(com.briroza.platform.common.R.id.dialog_confirm), ScheduleAddAccountActivity.class);
        ScheduleAddAccountActivity bind = bindScreen.get();
        Screens.onMainDo(() -> {
            ((EditText) bind.findViewById(R.id.et_account)).setText("zhangwei@outlook.example");
            ((EditText) bind.findViewById(R.id.et_password)).setText("Outlook#2026");
            Screens.tap(bind.findViewById(R.id.login_button));
        });
        Waits.until("the account bound", bind::isFinishing);
        Screens.close(bindScreen);

        ScheduleSetActivity settings = open(mainScreen.get(), tabView().findViewById(R.id.iv_set), ScheduleSetActivity.class).get();
        Waits.until("the Outlook calendar among mine", () -> Screens.texts(Screens.layout(settings)).contains("zhangwei@outlook.example"));
    }

    @Test
    public void aColleagueWhoGrantedMeTheDetailsOpensHerScheduleItselfFromTheTab() {
        CalendarHandlers.follow(ME, "1000003");
        CalendarHandlers.grant("1000003", ME);
        CalendarHandlers.addSchedule("1000003", "供应商洽谈", at(0, 13, 0), at(0, 14, 0), CalendarHandlers.REPEAT_NONE);
        ScheduleFragment tab = calendarTab();
        untilDayRows(tab, "his meeting on the tab", rows -> rows.contains("供应商洽谈"));
        ActivityController<ScheduleDetailActivity> detail = Screens.start(ScheduleDetailActivity.class, tapDayRow("供应商洽谈", ScheduleDetailActivity.class));
        Waits.until("the detail", () -> "供应商洽谈".equals(((TextView) detail.get().findViewById(R.id.tv_detail_content)).getText().toString()));
        assertTrue(Screens.onMain(() -> Screens.texts(Screens.layout(detail.get()))).contains("来自王强"));
        Screens.close(detail);
    }

    @Test
    public void aTodoScheduleIsMarkedDoneFromTheOverview() {
        CalendarHandlers.addTodo(ME, "提交周报", at(0, 18, 0), at(0, 18, 30));
        ScheduleFragment tab = calendarTab();
        untilDayRows(tab, "the todo and the footer", rows -> rows.contains("提交周报") && rows.contains("查看全部日程"));
        ScheduleWholeActivity whole = Screens.launch(ScheduleWholeActivity.class, tapDayRow("查看全部日程", ScheduleWholeActivity.class));
        RecyclerView list = whole.findViewById(R.id.rv_content);
        android.widget.CheckBox box = Screens.awaitRow(whole, list, "提交周报").findViewById(R.id.check_schedule_todo);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertFalse(box.isChecked());
        // A tap presses the box before it toggles (the row takes only pressed changes).
        Screens.onMainDo(() -> {
            box.setPressed(true);
            Screens.tap(box);
            box.setPressed(false);
        });
        Waits.until("the todo done at the server", () -> CalendarHandlers.finished("提交周报", ME));
        // The row is drawn again, dimmed as done: the row bound at the todo's place (a changed row's old view may
        // still be a child of the list while it is animated out).
        Waits.until("the row dimmed", () -> {
            Screens.layout(whole);
            java.util.List<com.peldetor.calendar.data.ScheduleWholeBean> rows = ((com.peldetor.calendar.adapter.ScheduleWholeAdapter) list.getAdapter()).getData();
            for (int i = 0; i < rows.size(); i++) {
                if ("提交周报".equals(rows.get(i).content)) {
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    return holder != null && holder.itemView.findViewById(R.id.rl_schedule_content).getAlpha() == 0.3f;
                }
            }
            return false;
        });
    }

    /**
     * Opens my calendars' settings from the tab and the settings of the calendar of the type (1 a person's, 3 the
     * phone's, 4 Outlook) of the owner, found by its entry in the list (the phone's calendar bears my name too).
     */
    private ScheduleSetDetailActivity calendarSettings(int type, String owner) {
        ActivityController<ScheduleSetActivity> settingsScreen = open(mainScreen.get(), tabView().findViewById(R.id.iv_set), ScheduleSetActivity.class);
        ScheduleSetActivity settings = settingsScreen.get();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        java.util.concurrent.atomic.AtomicReference<View> row = new java.util.concurrent.atomic.AtomicReference<>();
        Waits.until("the calendar's row", () -> {
            Screens.layout(settings);
            com.peldetor.calendar.adapter.ScheduleSetAdapter adapter = (com.peldetor.calendar.adapter.ScheduleSetAdapter) list.getAdapter();
            for (int i = 0; i < adapter.getData().size(); i++) {
                com.peldetor.calendar.data.ScheduleSetBean bean = adapter.getData().get(i);
                if (bean.getItemType() != 1 && bean.type == type && String.valueOf(bean.toId).equals(owner)) {
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount());
                    row.set(holder == null ? null : holder.itemView);
                    return holder != null;
                }
            }
            return false;
        });
        return Screens.tapOpen(settings, row.get());
    }

    /** Taps the bottom button of a calendar's settings once it reads so, and waits for the screen to close. */
    private static void tapBottom(ScheduleSetDetailActivity calendar, String text) {
        TextView bottom = calendar.findViewById(R.id.tv_bottom);
        Waits.until("the button " + text, () -> bottom.getVisibility() == View.VISIBLE && text.equals(bottom.getText().toString()));
        Screens.onMainDo(() -> Screens.tap(bottom));
        Waits.until("the settings to close", calendar::isFinishing);
    }

    @Test
    public void aFollowedColleaguesCalendarIsUnfollowedFromItsSettings() {
        CalendarHandlers.follow(ME, "1000005");
        calendarTab();
        tapBottom(calendarSettings(1, "1000005"), "取消关注");
        assertFalse(CalendarHandlers.hasCalendar(ME, 1, "1000005"));
    }

    @Test
    public void theOutlookAccountIsUnboundAndThePhonesCalendarDroppedFromTheirSettings() {
        // The settings list the phone's calendar only while the app may read it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR);
        CalendarHandlers.bindOutlook(ME, "zw.unbind@outlook.example");
        CalendarHandlers.addPhoneCalendar(ME);
        calendarTab();
        tapBottom(calendarSettings(4, ME), "删除日历");
        assertFalse(CalendarHandlers.hasCalendar(ME, 4, ME));
        assertTrue(CalendarHandlers.hasCalendar(ME, 3, ME));
        tapBottom(calendarSettings(3, ME), "删除日历");
        assertFalse(CalendarHandlers.hasCalendar(ME, 3, ME));
    }

    @Test
    public void aViewerIsRemovedFromMyCalendarsDetailsByALongPress() {
        CalendarHandlers.grant(ME, "1000003");
        calendarTab();
        ScheduleSetDetailActivity mine = calendarSettings(1, ME);
        RecyclerView viewers = mine.findViewById(R.id.recyclerView);
        java.util.concurrent.atomic.AtomicReference<View> row = new java.util.concurrent.atomic.AtomicReference<>();
        Waits.until("his row among the viewers", () -> {
            Screens.layout(mine);
            for (int i = 0; i < viewers.getChildCount(); i++) {
                View child = viewers.getChildAt(i);
                if (Screens.texts(child).contains("王强") && child.findViewById(R.id.tv_member_auth) != null) {
                    row.set(child);
                    return true;
                }
            }
            return false;
        });
        Screens.onMainDo(() -> Screens.longTap(row.get()));
        android.widget.PopupWindow menu = Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        Screens.onMainDo(() -> Screens.tap(menu.getContentView().findViewById(R.id.conversation_del)));
        Waits.until("the grant taken back", () -> !CalendarHandlers.grantedViewers(ME).contains("1000003"));
        Waits.until("his row gone", () -> !Screens.texts(Screens.layout(mine).findViewById(R.id.recyclerView)).contains("王强"));
    }
}

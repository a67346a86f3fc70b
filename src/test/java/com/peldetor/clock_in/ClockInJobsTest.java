package com.peldetor.clock_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.fence.GeoFence;
import com.amap.api.location.AMapLocation;
import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.identify.geely.GeelyIdentifyActivity;
import com.ixvenor.eop.test.R;
import com.peldetor.clock_in.activity.ClockInActivity;
import com.peldetor.clock_in.activity.ClockInSettingActivity;
import com.peldetor.clock_in.activity.RemindRepeatSettingActivity;
import com.peldetor.clock_in.activity.TemperatureClockInActivity;
import org.robolectric.shadows.ShadowToast;
import com.peldetor.clock_in.view.LocationState;
import com.peldetor.clock_in.view.LocationView;
import com.peldetor.clock_in.view.state.StateContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubs.server.CalendarHandlers;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * Clock-in for 赵敏 (user 2000002, corp 吉利集团), logged in with her domain account, which gives the geely token the
 * attendance host knows her by. Her corp's fence 杭州总部 is round, centred at 120.2100,30.2100 with 100 m, to which
 * the app adds 200 m. AMap's geofence service does not run on the host: the position the host's location manager
 * reports reaches the screen in the fence broadcast the SDK sends, with no in/out verdict of its own, so the
 * screen's own distance check decides.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInJobsTest {
    private static final String ZHAOMIN = "2000002";
    private static final String FENCE_ACTION = "com.location.apis.Gaodegeofence.broadcast";

    @Before
    public void loggedInWithTheDomainAccount() {
        Servers.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeelyIdentifyActivity.class)
                .putExtra("key_param_identify_type", 0).putExtra("key_param_login_phone", "13900000004");
        GeelyIdentifyActivity screen = Screens.launch(GeelyIdentifyActivity.class, intent);
        Screens.onMainDo(() -> {
            ((EditText) screen.findViewById(R.id.et_account)).setText("zhaomin");
            ((EditText) screen.findViewById(R.id.et_password)).setText("Domain#9004");
            Screens.tap(screen.findViewById(R.id.tv_login));
        });
        Waits.until("the main screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(CommonHelper.getGeelyToken() != null);
        RouteStarts.fromThisApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    @After
    public void leave() {
        // Lets the screens' popups finish their fade-out while their windows still exist.
        Screens.onMainDo(() -> shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600)));
        Screens.closeAll();
    }

    /** The clock-in screen as the workbench tile opens it (its route, from the application). */
    private static ClockInActivity openClockIn() {
        Application app = RuntimeEnvironment.getApplication();
        return Screens.launch(ClockInActivity.class, routed("/clock_in/ClockInActivity"));
    }

    /** The intent the route's navigation started from the application (perhaps after ARouter's interceptors ran). */
    private static Intent routed(String path) {
        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // earlier starts
            }
            ARouter.getInstance().build(path).navigation();
        });
        Waits.until("the screen started", () -> shadowOf(app).peekNextStartedActivity() != null);
        return Screens.onMain(() -> shadowOf(app).getNextStartedActivity());
    }

    /** Waits for the screen's state, moving the clock on for the screen's one-second steps. */
    private static void untilState(String what, LocationState state) {
        try {
            Waits.until(what, () -> {
                ShadowSystemClock.advanceBy(Duration.ofMillis(500));
                return StateContent.locationStateLiveData.getValue() == state;
            });
        } catch (AssertionError timeout) {
            throw new AssertionError(timeout.getMessage() + "; state " + StateContent.locationStateLiveData.getValue(), timeout);
        }
    }

    /**
     * The device is at (longitude, latitude): the host's location manager reports it, and the fence broadcast the
     * screen asked for carries it, with the fence's custom id and no verdict (status unknown).
     */
    private static void deviceAt(double longitude, double latitude) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        Screens.onMainDo(() -> {
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).simulateLocation(fix);
            GeoFence fence = new GeoFence();
            fence.setCustomId("F1");
            fence.setCurrentLocation(new AMapLocation(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)));
            Bundle extras = new Bundle();
            extras.putParcelable(GeoFence.BUNDLE_KEY_FENCE, fence);
            extras.putInt(GeoFence.BUNDLE_KEY_FENCESTATUS, GeoFence.STATUS_UNKNOWN);
            extras.putString(GeoFence.BUNDLE_KEY_CUSTOMID, "F1");
            app.sendBroadcast(new Intent(FENCE_ACTION).putExtras(extras));
        });
    }

    /** Waits until the screen has asked for the fence broadcast (its fences came from the attendance host). */
    private static void untilFenceSet() {
        Application app = RuntimeEnvironment.getApplication();
        Waits.until("the fence receiver", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            return shadowOf(app).getRegisteredReceivers().stream()
                    .anyMatch(wrapper -> wrapper.intentFilter.hasAction(FENCE_ACTION));
        });
    }

    @Test
    public void insideTheFenceTheClockInIsRecordedAndListed() {
        int before = CalendarHandlers.clockIns(ZHAOMIN).size();
        ClockInActivity screen = openClockIn();
        untilFenceSet();
        // About 48 m east of the fence's centre.
        deviceAt(120.2105, 30.2100);
        untilState("ready to clock in", LocationState.READY_TO_CLOCK_IN);

        Screens.onMainDo(() -> Screens.tap(((LocationView) screen.findViewById(com.peldetor.clock_in.R.id.location_view)).getLocationBg()));
        untilState("clocked in", LocationState.CLOCK_IN_SUCCESS);
        assertEquals(before + 1, CalendarHandlers.clockIns(ZHAOMIN).size());
        String time = CalendarHandlers.clockIns(ZHAOMIN).get(before).split(" ")[1];
        Waits.until("the record in the screen's list", () -> screen.adapter.getData().stream().anyMatch(record -> time.equals(record.getTM())));
    }

    @Test
    public void twoKilometresAwayTheScreenDoesNotOfferTheClockIn() {
        int before = CalendarHandlers.clockIns(ZHAOMIN).size();
        openClockIn();
        untilFenceSet();
        // About 1.9 km east: the screen's own check drops the fix, and after ten seconds it gives up locating.
        deviceAt(120.2300, 30.2100);
        untilState("the location failure", LocationState.CLOCK_IN_FAILURE);
        assertEquals(before, CalendarHandlers.clockIns(ZHAOMIN).size());
    }

    @Test
    public void theTemperatureClockInTakesATemperatureInRangeAtAPositionInsideTheFence() {
        int before = CalendarHandlers.clockIns(ZHAOMIN).size();
        TemperatureClockInActivity screen = Screens.launch(TemperatureClockInActivity.class, routed("/clock_in/TemperatureClockInActivity"));
        // Her return-to-work pass is on record, so the screen goes on to her fences.
        Waits.until("the pass mark", () -> screen.findViewById(com.peldetor.clock_in.R.id.rework_icon).getVisibility() == android.view.View.VISIBLE);
        untilFenceSet();
        deviceAt(120.2102, 30.2101);
        untilState("ready to clock in", LocationState.READY_TO_CLOCK_IN);

        // 46 degrees is refused on the screen; 36.5 is clocked in.
        EditText heat = screen.findViewById(com.peldetor.clock_in.R.id.et_heat);
        android.view.View button = screen.findViewById(com.peldetor.clock_in.R.id.cl_heat_location_view);
        Screens.onMainDo(() -> {
            heat.setText("46");
            Screens.tap(button);
        });
        Waits.until("the range toast", () -> screen.getString(com.peldetor.clock_in.R.string.temperature_range).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LocationState.READY_TO_CLOCK_IN, StateContent.locationStateLiveData.getValue());
        Screens.onMainDo(() -> {
            heat.setText("36.5");
            Screens.tap(button);
        });
        untilState("clocked in", LocationState.CLOCK_IN_SUCCESS);
        assertEquals(before + 1, CalendarHandlers.clockIns(ZHAOMIN).size());
        assertTrue(CalendarHandlers.clockIns(ZHAOMIN).get(before).endsWith(" 3"));
    }

    @Test
    public void theSettingsShowTheServersRuleAndSaveTheReminderSwitch() {
        ClockInActivity clockIn = openClockIn();
        ClockInSettingActivity settings = Screens.tapOpen(clockIn, clockIn.findViewById(R.id.right_img));
        Waits.until("the server's rule", () -> String.valueOf(settings.locationSettingViewModel.getRepeatText().getValue()).contains("周一"));
        assertEquals(0, CalendarHandlers.clockInConfig(ZHAOMIN).get("remindMessageFlag"));
        Screens.onMainDo(() -> Screens.tap(settings.findViewById(com.peldetor.clock_in.R.id.sw_notify)));
        Waits.until("the reminder on at the server", () -> Integer.valueOf(1).equals(CalendarHandlers.clockInConfig(ZHAOMIN).get("remindMessageFlag")));
        // the reminder's rows show once it is on, the repeat days among them
        Waits.until("the repeat days", () -> Screens.texts(Screens.layout(settings)).stream().anyMatch(text -> text.contains("周一")));

        // The repeat days, tapped where they are drawn, open their setting.
        Intent repeat = Screens.onMain(() -> {
            Screens.tap(Screens.tapTarget(settings.findViewById(com.peldetor.clock_in.R.id.tv_repeat)));
            return shadowOf(settings).getNextStartedActivityForResult().intent;
        });
        assertEquals(RemindRepeatSettingActivity.class.getName(), repeat.getComponent().getClassName());

        // The reminder times, tapped where they are drawn, open the time picker.
        for (int drawn : new int[] {com.peldetor.clock_in.R.id.tv_go_to_work_time, com.peldetor.clock_in.R.id.tv_off_work_time}) {
            Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(settings.findViewById(drawn))));
            assertTrue(Screens.onMain(() -> Screens.shownDialog() != null
                    && Screens.texts(Screens.shownDialog()).contains(settings.getString(com.peldetor.clock_in.R.string.select_time))));
            Screens.onMainDo(() -> settings.getPvTime().dismiss());
        }
    }

    @Test
    public void repeatDaysUntickedAndLeftByTheBackArrowAreNotSaved() {
        // The server has her reminder on, which shows the repeat days.
        CalendarHandlers.clockInConfig(ZHAOMIN).put("remindMessageFlag", 1);
        ClockInActivity clockIn = openClockIn();
        ClockInSettingActivity settings = Screens.tapOpen(clockIn, clockIn.findViewById(R.id.right_img));
        Waits.until("the server's rule", () -> String.valueOf(settings.locationSettingViewModel.getRepeatText().getValue()).contains("周一"));
        Waits.until("the repeat days", () -> Screens.texts(Screens.layout(settings)).stream().anyMatch(text -> text.contains("周一")));

        // Monday, the first row, is unticked, and the back arrow leaves without saving.
        RemindRepeatSettingActivity repeat = Screens.tapOpen(settings,
                Screens.onMain(() -> Screens.tapTarget(settings.findViewById(com.peldetor.clock_in.R.id.tv_repeat))));
        View days = Screens.onMain(() -> ((ViewGroup) Screens.layout(repeat).findViewById(com.peldetor.clock_in.R.id.rv_repeat_list)).getChildAt(0));
        Screens.tap(days);
        Screens.tap(repeat.findViewById(R.id.left_img));
        assertTrue(repeat.isFinishing());

        // The next save, the reminder switched off, keeps the days the server had.
        Screens.onMainDo(() -> Screens.tap(settings.findViewById(com.peldetor.clock_in.R.id.sw_notify)));
        Waits.until("the reminder off at the server", () -> Integer.valueOf(0).equals(CalendarHandlers.clockInConfig(ZHAOMIN).get("remindMessageFlag")));
        assertEquals(java.util.List.of(1, 2, 3, 4, 5), CalendarHandlers.clockInConfig(ZHAOMIN).get("repeatRuleList"));
    }
}

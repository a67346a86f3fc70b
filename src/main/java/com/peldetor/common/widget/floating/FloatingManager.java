/*
 * Singleton entry point that turns incoming reminder data into on-screen cards. Lists go straight
 * to FloatingView. An IM schedule reminder is first mapped into a FloatingData and, like a
 * clock-in message, is shown by posting to the UI thread of the current top activity. With no top
 * activity neither is shown.
 */
package com.peldetor.common.widget.floating;

import android.app.Activity;

import com.briroza.platform.common.R;
import com.peldetor.common.AppManager;
import com.peldetor.common.receive.entity.ScheduleRemindIMTip;
import com.peldetor.common.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class FloatingManager {
    private static final FloatingManager instance = new FloatingManager();

    private FloatingManager() {
    }

    public static FloatingManager getInstance() {
        return instance;
    }

    public void showFloatingView(List<FloatingData> datas) {
        // Unlike the other show methods this reaches FloatingView on the caller's thread, and that
        // path adds views, so it must be called on the UI thread.
        FloatingView.get().create(datas);
    }

    /**
     * im接收的日程提醒
     */
    public void showFloatingView(ScheduleRemindIMTip scheduleRemindIMTip) {
        Activity topActivity = AppManager.getInstance().getTopActivity();
        if (topActivity != null) {
            // The lambda captures the tip and maps it on the UI thread when the post runs, not at
            // call time.
            topActivity.runOnUiThread(
                    () -> FloatingView.get().create(getFloatingData(scheduleRemindIMTip)));
        }
    }

    /**
     * 显示打卡提醒
     */
    public void showClockInView(String messageBody) {
        Activity topActivity = AppManager.getInstance().getTopActivity();
        if (topActivity != null) {
            topActivity.runOnUiThread(() -> ClockInFloatingView.get().create(messageBody));
        }
    }

    public FloatingData getFloatingData(ScheduleRemindIMTip scheduleRemindIMTip) {
        FloatingData floatingData = new FloatingData();
        floatingData.setType(scheduleRemindIMTip.scheduleType);
        floatingData.setTheme(scheduleRemindIMTip.scheduleSubject);
        // Start and end timestamps are milliseconds and are formatted with the pattern yyyy-MM-dd
        // HH:mm.
        floatingData.setStartDate(TimeUtils.millis2String(scheduleRemindIMTip.startDateLong, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        floatingData.setEndDate(TimeUtils.millis2String(scheduleRemindIMTip.endDateLong, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        // Type 0 gets the to-do icon, 1 and 2 share the meeting icon and 3 has its own. For any
        // other type setImage is never called.
        switch (scheduleRemindIMTip.scheduleType) {
            case 0:
                floatingData.setImage(R.drawable.ic_schedule_whole_todo);
                break;
            case 1:
            case 2:
                floatingData.setImage(R.drawable.ic_schedule_whole_metting);
                break;
            case 3:
                floatingData.setImage(R.drawable.ic_schedule_outlook);
                break;
        }
        floatingData.setCreateId(scheduleRemindIMTip.createUserId);
        floatingData.setScheduleId(scheduleRemindIMTip.scheduleId);
        floatingData.setRelationId(scheduleRemindIMTip.relationId);
        // The time type later picks whether FloatingView shows the start or the end date for to-do
        // reminders.
        floatingData.setTimeType(scheduleRemindIMTip.timeType);
        return floatingData;
    }
}

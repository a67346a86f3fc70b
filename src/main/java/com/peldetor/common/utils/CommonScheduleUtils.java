/*
 * Holds shared schedule helpers: date and time format patterns, two lookups that turn a calendar
 * day into a localized weekday label from a string-array resource, and two tables of reminder
 * offsets in minutes for all-day and timed events.
 */
package com.peldetor.common.utils;

import android.content.Context;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日程模块通用工具类
 */
public class CommonScheduleUtils {
    public static final String datePattern = "yyyy/MM/dd";
    public static final String timePattern = "HH:mm";

    /**
     * 获取周几
     */
    public static String getWeekDayStr(Context context, Calendar calendar) {
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK); //1代表周日
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives a zero-based
        // index; the resource array needs at least seven entries, starting with Sunday.
        return context.getResources().getStringArray(R.array.week_array)[weekDay - 1];
    }

    /**
     * 获取周几
     */
    public static String getWeekDayStr(Context context, Date date) {
        // The date is read through the shared default calendar, so the weekday follows that
        // calendar's time zone.
        Calendar calendar = DateUtils.getDefaultCalendar();
        calendar.setTime(date);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK); //1代表周日
        return context.getResources().getStringArray(R.array.week_array)[weekDay - 1];
    }

    //全天提醒
    public static final int[] mAllDayMinutes = {
            -1,  //不提醒
            0,  //当天的0点提醒
            24 * 60,  //一天前
            2 * 24 * 60,  //两天前
            7 * 24 * 60//一周前
    };
    //非全天提醒
    public static final int[] mNoAllDayMinutes = {
            -1,
            0,
            5,  //五分钟前
            15,  //十五分钟前
            30,  //三十分钟前
            60,  //一个小时前
            2 * 60, //两个小时前
            24 * 60//一天前
    };
}

/*
 * Converts between the calendar view's day objects, java.util.Calendar timestamps and localized
 * display strings. The day-based methods take a calendar view Calendar with a 1-based month and
 * build a java.util.Calendar in the default time zone. The string methods index string-array
 * resources by a type or field value.
 */
package com.peldetor.calendar

import android.content.Context
import com.haibin.calendarview.Calendar
import com.briroza.platform.framework.utils.DateUtils
import com.peldetor.common.AppManager
import com.peldetor.common.utils.TimeUtils
import java.text.DateFormat
import java.text.SimpleDateFormat

object ScheduleUtils {
    /**
     * 根据提醒类型返回 string
     *
     * @param context    应用上下文
     * @param remindType 提醒类型
     * @param isAllDay   是否是全天日程
     */
    fun getRemindStr(context: Context, remindType: Int, isAllDay: Boolean): String {
        val remindStr: String
        if (isAllDay) {
            // Reminder types above 4 all use the entry at index 4, so type 9, for example, shows
            // the same text as type 4.
            remindStr = context.resources.getStringArray(R.array.all_day_strings)[Math.min(remindType, 4)]
        } else {
            remindStr = context.resources.getStringArray(R.array.no_all_day_strings)[Math.min(remindType, 7)]
        }
        return remindStr
    }

    fun getTodoRemindStr(context: Context, remindType: Int, isAllDay: Boolean): String {
        val remindStr: String
        if (isAllDay) {
            remindStr = context.resources.getStringArray(R.array.all_day_strings)[Math.min(remindType, 4)]
        } else {
            remindStr = context.resources.getStringArray(R.array.todo_no_all_day_strings)[Math.min(remindType, 6)]
        }
        return remindStr
    }

    /**
     * 根据 calendar 获取当天是星期几的 string
     *
     * @param context  应用上下文
     * @param calendar calendar
     */
    fun getWeekDayStr(context: Context, calendar: Calendar): String {
        return context.resources.getStringArray(R.array.week_array)[calendar.week]
    }

    /**
     * 根据 calendar 获取时间戳
     *
     * @param calendar calendar
     * @param isFirst  是否是开始（否则取当天 24 点，即次日零点）
     */
    fun getTimeByLong(calendar: Calendar, isFirst: Boolean): Long {
        val instance = java.util.Calendar.getInstance()
        if (isFirst) {
            // The view's month is 1-based while java.util.Calendar's is 0-based, hence the minus
            // one.
            instance[calendar.year, calendar.month - 1, calendar.day, 0, 0] = 0
        } else {
            // The lenient Calendar rolls hour 24 over to 00:00 of the following day, which is the
            // end bound of the selected day.
            instance[calendar.year, calendar.month - 1, calendar.day, 24, 0] = 0
        }
        instance[java.util.Calendar.MILLISECOND] = 0
        return instance.timeInMillis
    }

    /**
     * 获取所选日期当前时刻向后取整到半点或整点的时间
     *
     * @param calendar calendar
     */
    fun getCalendarViewTime(calendar: Calendar): Long {
        val curCalendar = java.util.Calendar.getInstance()
        // Only the date is replaced; hour, minute and second stay at the current time.
        curCalendar.set(calendar.year, calendar.month - 1, calendar.day)
        val minute = curCalendar[java.util.Calendar.MINUTE]
        // Rounds up to the half or full hour: at 10:17 the minute is set to 30, giving 10:30; at
        // 10:45 adding 15 minutes gives 11:00.
        if (minute <= 30) {
            curCalendar[java.util.Calendar.MINUTE] = 30
        } else {
            curCalendar.add(java.util.Calendar.MINUTE, 60 - minute)
        }
        return curCalendar.timeInMillis
    }

    /**
     *
     * 获取某一天的零点时间
     * @param time 某一天的时间戳
     */
    fun getTimeByZero(time: Long): Long {
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = time
        calendar[java.util.Calendar.HOUR_OF_DAY] = 0
        calendar[java.util.Calendar.MINUTE] = 0
        calendar[java.util.Calendar.SECOND] = 0
        calendar[java.util.Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * 根据时间戳获取月份字符串
     */
    fun getMonthStr(time: Long): String {
        val appManager = AppManager.getInstance()
        val activity = appManager.topActivity
        val monthStr =
            TimeUtils.millis2String(time, SimpleDateFormat("MM") as DateFormat?)
        return activity.resources.getStringArray(R.array.month_str_array)[monthStr.toInt() - 1]
    }

    /**
     * 将时间截断到分钟（秒和毫秒清零）
     */
    fun formatTimeByCreate(time: Long): Long {
        val curCalendar = DateUtils.getDefaultCalendar()
        curCalendar.timeInMillis = time
        // For example, 10:15:42.300 becomes 10:15:00.000.
        curCalendar[java.util.Calendar.SECOND] = 0
        curCalendar[java.util.Calendar.MILLISECOND] = 0
        return curCalendar.timeInMillis
    }
}

package com.peldetor.common.utils;

import android.content.Context;

import com.briroza.platform.common.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static time formatting helpers. Times are milliseconds since the epoch in the device time zone.
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long[] UNIT_MILLIS = {86400000L, 3600000L, 60000L, 1000L, 1L};
    private static final String[] UNIT_NAMES = {"天", "小时", "分钟", "秒", "毫秒"};
    private static final String[] CHINESE_WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private TimeUtils() {
    }

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(long millis, String pattern) {
        return millis2String(millis, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * The span between the two times, e.g. "1天2小时" with precision 2. Counting starts at the largest
     * unit that is not zero and zero units are left out; precision is 1 to 5.
     */
    public static String getFitTimeSpan(long millis1, long millis2, int precision) {
        long[] values = split(Math.abs(millis1 - millis2), precision);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (values[i] > 0) {
                sb.append(values[i]).append(UNIT_NAMES[i]);
            }
        }
        return sb.length() == 0 ? "0" + UNIT_NAMES[3] : sb.toString();
    }

    /**
     * Days, hours, minutes, seconds and milliseconds of the span. Only the first precision units,
     * counted from days, keep their values; the rest are 0. A negative span gives null.
     */
    public static Long[] millis2FitTimeSpan2(long millis, int precision) {
        if (millis < 0) {
            return null;
        }
        Long[] result = new Long[UNIT_MILLIS.length];
        long rest = millis;
        for (int i = 0; i < UNIT_MILLIS.length; i++) {
            long value = rest / UNIT_MILLIS[i];
            rest -= value * UNIT_MILLIS[i];
            result[i] = i < precision ? value : 0L;
        }
        return result;
    }

    /**
     * Time text for the cloud disk lists: "刚刚", "N分钟前", "今天 HH:mm", "昨天 HH:mm", then "MM-dd HH:mm"
     * within this year and "yyyy-MM-dd HH:mm" before.
     */
    public static String getMySpaceTimeSpanByNow(Context context, long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span >= 0 && span < UNIT_MILLIS[2]) {
            return context.getString(R.string.common_time_just_now);
        }
        if (span >= 0 && span < UNIT_MILLIS[1]) {
            return context.getString(R.string.common_time_minutes_ago, span / UNIT_MILLIS[2]);
        }
        int days = dayDiff(millis, now);
        if (days == 0) {
            return context.getString(R.string.common_time_today) + " " + millis2String(millis, "HH:mm");
        }
        if (days == -1) {
            return context.getString(R.string.common_time_yesterday) + " " + millis2String(millis, "HH:mm");
        }
        if (isSameYear(millis, now)) {
            return millis2String(millis, "MM-dd HH:mm");
        }
        return millis2String(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Mail list time: "HH:mm" today, "昨天" yesterday, "MM/dd" within this year, else "yyyy/MM/dd".
     */
    public static String getEmailTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        int days = dayDiff(millis, now);
        if (days == 0) {
            return millis2String(millis, "HH:mm");
        }
        if (days == -1) {
            return "昨天";
        }
        if (isSameYear(millis, now)) {
            return millis2String(millis, "MM/dd");
        }
        return millis2String(millis, "yyyy/MM/dd");
    }

    /**
     * Compares the calendar days: negative when millis1 falls on an earlier day than millis2, 0 on
     * the same day, positive on a later day.
     */
    public static int isSameDay(long millis1, long millis2) {
        return Integer.compare(dayKey(millis1), dayKey(millis2));
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis()) == 0;
    }

    public static boolean isLeapYear(long millis) {
        int year = calendar(millis).get(Calendar.YEAR);
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public static String getChineseWeek(long millis) {
        return CHINESE_WEEKS[calendar(millis).get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static long[] split(long millis, int precision) {
        long[] values = new long[UNIT_MILLIS.length];
        int kept = 0;
        long rest = millis;
        for (int i = 0; i < UNIT_MILLIS.length && kept < precision; i++) {
            long value = rest / UNIT_MILLIS[i];
            rest -= value * UNIT_MILLIS[i];
            if (value > 0 || kept > 0) {
                values[i] = value;
                kept++;
            }
        }
        return values;
    }

    /**
     * Whole calendar days from millis2 to millis1, e.g. -1 when millis1 is yesterday.
     */
    private static int dayDiff(long millis1, long millis2) {
        Calendar c1 = startOfDay(millis1);
        Calendar c2 = startOfDay(millis2);
        return (int) Math.round((c1.getTimeInMillis() - c2.getTimeInMillis()) / (double) UNIT_MILLIS[0]);
    }

    private static boolean isSameYear(long millis1, long millis2) {
        return calendar(millis1).get(Calendar.YEAR) == calendar(millis2).get(Calendar.YEAR);
    }

    private static int dayKey(long millis) {
        Calendar c = calendar(millis);
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar startOfDay(long millis) {
        Calendar c = calendar(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }
}

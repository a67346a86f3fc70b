package com.briroza.platform.framework.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static final String DAY = "yyyy-MM-dd";

    private static final long THREE_DAYS = 3L * 24 * 60 * 60 * 1000;

    /**
     * A calendar at the current time.
     */
    public static Calendar getDefaultCalendar() {
        return Calendar.getInstance();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String date2Str(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(date);
    }

    /**
     * Reads date2Str's format; null or text in another format gives null.
     */
    public static Date str2Date(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String getDay(long time) {
        return getFormatDateString(time, DAY);
    }

    /**
     * Whether a getDay string is today.
     */
    public static boolean IsToday(String day) {
        return getDay(System.currentTimeMillis()).equals(day);
    }

    /**
     * "HH:mm".
     */
    public static String getHourToMin(long time) {
        return getFormatDateString(time, "HH:mm");
    }

    /**
     * "HH:mm:ss".
     */
    public static String getHourToMillon(long time) {
        return getFormatDateString(time, "HH:mm:ss");
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether more than three days (72 hours) lie between time and now.
     */
    public static boolean isMoreThan3Days(long time, long now) {
        return now - time > THREE_DAYS;
    }

    public static String getFormatDateString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}

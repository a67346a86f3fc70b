package com.briroza.platform.common.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time texts of the chat, conversation and call screens. Times are epoch milliseconds unless a
 * parameter says otherwise.
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Time above a chat message: "HH:mm" today, "昨天 HH:mm", the weekday within this week,
     * "MM月dd日 HH:mm" this year, else "yyyy年MM月dd日 HH:mm".
     */
    public static String formatChattingTime(Context context, long time) {
        boolean english = ResourceUtils.currentLanguageIsEnglish();
        String hourMinute = format(time, "HH:mm");
        int days = daysBefore(time);
        if (days == 0) {
            return hourMinute;
        }
        if (days == 1) {
            return (english ? "Yesterday " : "昨天 ") + hourMinute;
        }
        if (isSameWeek(time)) {
            return weekday(time, english) + " " + hourMinute;
        }
        if (isSameYear(time)) {
            return format(time, english ? "MMM d HH:mm" : "MM月dd日 HH:mm");
        }
        return format(time, english ? "MMM d, yyyy HH:mm" : "yyyy年MM月dd日 HH:mm");
    }

    /**
     * Time of a conversation row: "HH:mm" today, "昨天", the weekday within this week, "MM/dd" this
     * year, else "yyyy/MM/dd".
     */
    public static String formatConversationTime(Context context, long time) {
        boolean english = ResourceUtils.currentLanguageIsEnglish();
        int days = daysBefore(time);
        if (days == 0) {
            return format(time, "HH:mm");
        }
        if (days == 1) {
            return english ? "Yesterday" : "昨天";
        }
        if (isSameWeek(time)) {
            return weekday(time, english);
        }
        if (isSameYear(time)) {
            return format(time, "MM/dd");
        }
        return format(time, "yyyy/MM/dd");
    }

    /**
     * Start time of a meeting card.
     */
    public static String formatMeetingTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTimeNormal(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Full time with milliseconds, for logs.
     */
    public static String displayAll(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * Call length from seconds: "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String secToTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * Media length from milliseconds: "mm:ss", or "HH:mm:ss" over one hour.
     */
    public static String getTime(long duration) {
        SimpleDateFormat format = new SimpleDateFormat(duration > HOUR ? "HH:mm:ss" : "mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        return format.format(duration);
    }

    /**
     * Remaining mute time, e.g. "1天2小时3分钟"; anything under a minute counts as one minute.
     */
    public static String getForbidTime(long remain) {
        boolean english = ResourceUtils.currentLanguageIsEnglish();
        long minutesLeft = Math.max(1, (remain + MINUTE - 1) / MINUTE);
        long days = minutesLeft / (24 * 60);
        long hours = minutesLeft % (24 * 60) / 60;
        long minutes = minutesLeft % 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append(english ? " d " : "天");
        }
        if (hours > 0) {
            builder.append(hours).append(english ? " h " : "小时");
        }
        if (minutes > 0) {
            builder.append(minutes).append(english ? " min" : "分钟");
        }
        return builder.toString().trim();
    }

    /**
     * True when the time lies within the last seven days.
     */
    public static boolean within7Days(long time) {
        long diff = System.currentTimeMillis() - time;
        return diff >= 0 && diff < 7 * DAY;
    }

    /**
     * The time in the given SimpleDateFormat pattern.
     */
    public static String format(long time, String pattern) {
        Locale locale = ResourceUtils.currentLanguageIsEnglish() ? Locale.ENGLISH : Locale.CHINA;
        return new SimpleDateFormat(pattern, locale).format(new Date(time));
    }

    private static String weekday(long time, boolean english) {
        return new SimpleDateFormat("EEEE", english ? Locale.ENGLISH : Locale.CHINA).format(new Date(time));
    }

    /**
     * Whole calendar days between the time and today: 0 today, 1 yesterday.
     */
    private static int daysBefore(long time) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(time);
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (double) DAY);
    }

    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean isSameWeek(long time) {
        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.MONDAY);
        Calendar then = Calendar.getInstance();
        then.setFirstDayOfWeek(Calendar.MONDAY);
        then.setTimeInMillis(time);
        return daysBefore(time) < 7
                && now.get(Calendar.WEEK_OF_YEAR) == then.get(Calendar.WEEK_OF_YEAR)
                && time <= now.getTimeInMillis();
    }

    private static boolean isSameYear(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }
}

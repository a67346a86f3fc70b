package com.jallaza.im.ui.historymsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Month-grid arithmetic of the history calendar. weekStart follows java.util.Calendar: 1 for a
 * week that starts on Sunday, 2 for Monday, 7 for Saturday. Months are 1-12.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * A date field as a number, e.g. getDate("MM", date) gives 4 for April.
     */
    public static int getDate(String formatStr, Date date) {
        return Integer.parseInt(new SimpleDateFormat(formatStr, Locale.getDefault()).format(date));
    }

    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of cells before the 1st of the month in a grid whose weeks start on weekStart.
     */
    public static int getMonthViewStartDiff(int year, int month, int weekStart) {
        return (dayOfWeek(year, month, 1) - weekStart + 7) % 7;
    }

    /**
     * Number of cells after the last day of the month to complete its week.
     */
    public static int getMonthEndDiff(int year, int month, int weekStart) {
        int lastDayOfWeek = dayOfWeek(year, month, getMonthDaysCount(year, month));
        return 6 - (lastDayOfWeek - weekStart + 7) % 7;
    }

    /**
     * The grid of a month in whole weeks: the trailing days of the previous month, the days of the
     * month (currentMonth set), then the leading days of the next month. The cell equal to
     * currentDate is marked as today.
     */
    public static List<Calendar> initCalendarForMonthView(int year, int month, Calendar currentDate, int weekStart) {
        List<Calendar> items = new ArrayList<>();
        int preDiff = getMonthViewStartDiff(year, month, weekStart);
        int monthDays = getMonthDaysCount(year, month);
        int nextDiff = getMonthEndDiff(year, month, weekStart);

        int preYear = month == 1 ? year - 1 : year;
        int preMonth = month == 1 ? 12 : month - 1;
        int preMonthDays = getMonthDaysCount(preYear, preMonth);
        for (int i = preDiff; i > 0; i--) {
            items.add(create(preYear, preMonth, preMonthDays - i + 1, false, currentDate));
        }
        for (int day = 1; day <= monthDays; day++) {
            items.add(create(year, month, day, true, currentDate));
        }
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        for (int day = 1; day <= nextDiff; day++) {
            items.add(create(nextYear, nextMonth, day, false, currentDate));
        }
        return items;
    }

    private static Calendar create(int year, int month, int day, boolean currentMonth, Calendar currentDate) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(currentMonth);
        calendar.setCurrentDay(calendar.equals(currentDate));
        return calendar;
    }

    private static int dayOfWeek(int year, int month, int day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.get(java.util.Calendar.DAY_OF_WEEK);
    }
}

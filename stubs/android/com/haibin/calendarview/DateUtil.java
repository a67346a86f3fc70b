// Stand-in for the haibin CalendarView library (not served): only the members this app calls.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

/**
 * Day arithmetic for the calendar (months 1-12, weekdays 0 = Sunday).
 */
final class DateUtil {

    private DateUtil() {
    }

    static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar day = new Calendar();
        day.setYear(now.get(java.util.Calendar.YEAR));
        day.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        day.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        day.setWeek(now.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        day.setCurrentMonth(true);
        day.setCurrentDay(true);
        return day;
    }

    static Calendar copy(Calendar day) {
        return of(day.getYear(), day.getMonth(), day.getDay(), day.isCurrentDay() ? day : null);
    }

    /** The given day (out-of-range values roll over), marked against today and as of its own month. */
    static Calendar of(int year, int month, int day, Calendar today) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return from(c, c.get(java.util.Calendar.MONTH) + 1, today);
    }

    static Calendar addDays(Calendar day, int days, Calendar today) {
        return of(day.getYear(), day.getMonth(), day.getDay() + days, today);
    }

    private static Calendar from(java.util.Calendar c, int pageMonth, Calendar today) {
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        day.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        day.setCurrentMonth(day.getMonth() == pageMonth);
        day.setCurrentDay(day.equals(today));
        return day;
    }

    /** Six weeks starting on the Sunday on or before the 1st of the month. */
    static List<Calendar> monthGrid(int year, int month, Calendar today) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        List<Calendar> days = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            days.add(from(c, month, today));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Sunday to Saturday of the week holding the given day. */
    static List<Calendar> weekOf(Calendar day, Calendar today) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        List<Calendar> days = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            days.add(from(c, day.getMonth(), today));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}

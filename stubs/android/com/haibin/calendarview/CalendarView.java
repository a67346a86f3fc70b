// Stand-in for the haibin CalendarView library (not served): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A calendar: a month page (or, in week mode, the week of the selected day) drawn by the MonthView and WeekView
 * classes named by the XML attributes month_view and week_view. It remembers today, the selected day and the days
 * that carry a scheme mark; a tap selects a day, a horizontal swipe turns to the previous or next month (week).
 * Weeks start on Sunday.
 */
public class CalendarView extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final MonthView monthView;
    private final WeekView weekView;
    private final int touchSlop;

    private Calendar today;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private boolean weekMode;
    private final Map<String, Calendar> schemes = new HashMap<>();

    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;

    private float downX;
    private float downY;
    private boolean swiping;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        monthView = (MonthView) createDayView(attrs, "month_view");
        weekView = (WeekView) createDayView(attrs, "week_view");
        for (BaseView view : new BaseView[]{monthView, weekView}) {
            if (view != null) {
                view.host = this;
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        today = DateUtil.today();
        selected = DateUtil.copy(today);
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        refresh();
    }

    private BaseView createDayView(AttributeSet attrs, String attribute) {
        String className = attrs == null ? null : attrs.getAttributeValue(APP_NS, attribute);
        // The compiled layout may carry the app's attributes under the package's own namespace.
        for (int i = 0; className == null && attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attribute.equals(attrs.getAttributeName(i))) {
                className = attrs.getAttributeValue(i);
            }
        }
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + attribute + " " + className, e);
        }
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** The days of the month page shown: six weeks, from the Sunday on or before the 1st. */
    public List<Calendar> getCurrentMonthCalendars() {
        return DateUtil.monthGrid(shownYear, shownMonth, today);
    }

    /** Takes the device's date again as today (after midnight has passed). */
    public void updateCurrentDate() {
        today = DateUtil.today();
        refresh();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        refresh();
    }

    public void clearSchemeDate() {
        schemes.clear();
        refresh();
    }

    boolean hasScheme(Calendar calendar) {
        Calendar marked = schemes.get(calendar.toString());
        return marked != null && marked.hasScheme();
    }

    /** Selects the given day (month 1-12) and shows its month. */
    public void scrollToCalendar(int year, int month, int day) {
        select(DateUtil.of(year, month, day, today), false);
    }

    public void scrollToCurrent() {
        select(DateUtil.copy(today), false);
    }

    void onDayClicked(Calendar day) {
        select(day, true);
    }

    private void select(Calendar day, boolean isClick) {
        Calendar chosen = DateUtil.of(day.getYear(), day.getMonth(), day.getDay(), today);
        selected = chosen;
        boolean monthChanged = chosen.getYear() != shownYear || chosen.getMonth() != shownMonth;
        shownYear = chosen.getYear();
        shownMonth = chosen.getMonth();
        refresh();
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** Turns a page: in month mode to the 1st of the next (or previous) month, or today in today's month; in week mode by seven days. */
    private void turnPage(int direction) {
        if (weekMode) {
            select(DateUtil.addDays(selected, 7 * direction, today), false);
            return;
        }
        int month = shownMonth + direction;
        int year = shownYear;
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        if (year == today.getYear() && month == today.getMonth()) {
            select(DateUtil.copy(today), false);
        } else {
            select(DateUtil.of(year, month, 1, today), false);
        }
    }

    boolean isWeekMode() {
        return weekMode;
    }

    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        refresh();
    }

    private void refresh() {
        if (monthView != null) {
            monthView.items = DateUtil.monthGrid(shownYear, shownMonth, today);
            monthView.setVisibility(weekMode ? GONE : VISIBLE);
            monthView.invalidate();
        }
        if (weekView != null) {
            weekView.items = DateUtil.weekOf(selected, today);
            weekView.setVisibility(weekMode ? VISIBLE : GONE);
            weekView.invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && swiping) {
            swiping = false;
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 6f) {
                turnPage(dx < 0 ? 1 : -1);
            }
        }
        return true;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /** A day outside the calendar's range was chosen. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}

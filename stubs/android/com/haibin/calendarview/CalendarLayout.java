// Stand-in for the haibin CalendarView library (not served): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a {@link CalendarView} above the content. Expanded, the calendar shows a month; shrunk, only the selected
 * day's week. Dragging up shrinks it; dragging down expands it once the content (a {@link CalendarScrollView} child)
 * is scrolled to its top.
 */
public class CalendarLayout extends LinearLayout {
    private final int touchSlop;
    private float downX;
    private float downY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private CalendarView findCalendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                return (CalendarView) getChildAt(i);
            }
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView calendarView = findCalendarView();
        return calendarView == null || !calendarView.isWeekMode();
    }

    public void expand() {
        CalendarView calendarView = findCalendarView();
        if (calendarView != null) {
            calendarView.setWeekMode(false);
        }
    }

    public void shrink() {
        CalendarView calendarView = findCalendarView();
        if (calendarView != null) {
            calendarView.setWeekMode(true);
        }
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarScrollView) {
                return ((CalendarScrollView) child).isScrollToTop();
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    if (dy < 0 && isExpand()) {
                        shrink();
                        return true;
                    }
                    if (dy > 0 && !isExpand() && contentAtTop()) {
                        expand();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /** The content under the calendar tells whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }
}

package com.jallaza.im.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for the picture preview. Zoomable pages can make the pager's touch handling throw
 * (pointer index out of range during multi-touch); such events are dropped instead of crashing.
 */
public class PreviewImageViewPager extends ViewPager {

    public PreviewImageViewPager(Context context) {
        super(context);
    }

    public PreviewImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

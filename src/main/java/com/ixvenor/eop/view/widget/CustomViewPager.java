/*
 * ViewPager whose touch swiping can be switched off and whose one-argument setCurrentItem jumps to
 * the page without animation.
 */
package com.ixvenor.eop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    /**
     * True means swiping is disabled, despite the name; setNoScroll stores its argument here
     * unchanged.
     */
    private boolean canSroll = false;

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noscroll) {
        this.canSroll = noscroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //noscroll为true则不允许滑动，否则可以滑动
        if (canSroll) {
            // Not consuming the event, and not intercepting below, leaves touches to the child
            // views while the pages stay put.
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (canSroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload is changed; setCurrentItem(int, boolean) still honours its flag.
        super.setCurrentItem(item, false);
    }
}

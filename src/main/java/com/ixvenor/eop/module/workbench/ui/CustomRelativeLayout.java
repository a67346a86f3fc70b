/*
 * A RelativeLayout that lets an outside listener decide whether touch events are taken away from
 * its children. While no listener is set, the standard RelativeLayout interception applies; once
 * one is set, its return value fully replaces that decision.
 */
package com.ixvenor.eop.module.workbench.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    /**
     * The interface is package-private, so only classes in this ui package can implement it.
     */
    interface OnInterceptTouchEventListener {

        boolean onInterceptTouchEvent(MotionEvent ev);

    }

    OnInterceptTouchEventListener onInterceptTouchEventListener;

    public OnInterceptTouchEventListener getOnInterceptTouchEventListener() {
        return onInterceptTouchEventListener;
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener onInterceptTouchEventListener) {
        this.onInterceptTouchEventListener = onInterceptTouchEventListener;
    }

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onInterceptTouchEventListener == null) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning true here makes this layout take over the gesture, and the child that was
            // getting it receives ACTION_CANCEL.
            return onInterceptTouchEventListener.onInterceptTouchEvent(ev);
        }
    }
}

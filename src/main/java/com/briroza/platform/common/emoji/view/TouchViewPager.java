/*
 * A ViewPager that watches each touch passing through it and runs a cancel action, closing
 * previews in EmotionView. It records the raw down point, runs the action when a move goes past
 * the touch slop on either axis, and again on up or cancel. Each event is still handed to the
 * ViewPager, so paging works as usual.
 */
package com.briroza.platform.common.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.utils.XLog;

public class TouchViewPager extends ViewPager {

    /**
     * Raw screen coordinates of the last ACTION_DOWN; reset to 0 on up or cancel.
     */
    float x;
    float y;
    /**
     * Read only in setCancelPopListener, so it is 0 until that is called.
     */
    private int touchSlop;


    private String TAG = "==>touchView";

    Action mCancelListener;

    public TouchViewPager(@NonNull Context context) {
        super(context);
    }

    public TouchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCancelPopListener(Action action) {
        mCancelListener = action;

        ViewConfiguration configuration = ViewConfiguration.get(getContext());

        touchSlop = configuration.getScaledTouchSlop();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction() is compared unmasked, so secondary-pointer events match no case and are only
        // passed on.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getRawX();
                y = event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();

                // Runs on every move event beyond the slop, so the action can fire many times in
                // one gesture.
                if (Math.abs(rawX - x) > touchSlop || Math.abs(rawY - y) > touchSlop) {
                    if (mCancelListener != null) {
                        mCancelListener.run();
                    }
                }


                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                XLog.e(TAG, "cancel");
                if (mCancelListener != null) {
                    mCancelListener.run();
                }
                x = 0;
                y = 0;

                break;

        }
        // The result always comes from ViewPager, so this class never consumes or blocks an event.
        return super.dispatchTouchEvent(event);
    }


}

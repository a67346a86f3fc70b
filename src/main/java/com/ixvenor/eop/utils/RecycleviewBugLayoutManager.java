/*
 * Grid layout manager that logs an IndexOutOfBoundsException from a layout pass instead of letting
 * it propagate, and smooth-scrolls at a speed the caller sets. The context is kept from
 * construction so each smooth scroll can build its own scroller.
 */
package com.ixvenor.eop.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.utils.XLog;

//布局时出现的越界异常只记录日志，不抛出
public class RecycleviewBugLayoutManager extends GridLayoutManager {
    private Context mContext;

    public RecycleviewBugLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.mContext = context;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            XLog.e(e);
        }
    }

    /**
     * Stays 0 until setSpeedRatio is called, and 0 makes the scroller spend no time per pixel.
     */
    private float speedRatio;

    public void setSpeedRatio(float ratio) {
        this.speedRatio = ratio;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(mContext) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel; e.g. ratio 50 on density 2 gives 25, so a larger ratio
                // scrolls more slowly.
                return speedRatio / displayMetrics.density;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}

/*
 * A thin bar whose width follows page-load progress as a share of the screen width. start() shows
 * the bar, resets both counters and begins a timer that fakes progress one step every 10 ms up to
 * 89. updateProgress takes both these fake values and real ones, and ignores any value below the
 * current one, so the bar only grows. Once a value reaches 100 the bar is hidden through end().
 */
package com.briroza.platform.h5web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.briroza.platform.framework.utils.ScreenUtils;

/**
 * 自定义webview的加载进度条view
 */
public class ProgressView extends View {
    /**
     * Only the timer moves this counter, and it stops rescheduling once the counter reaches
     * PROGRESS_BREAK_POINT.
     */
    private int mAutoProgress = PROGRESS_INIT;  //伪造进度的时候的进度
    private int mProgress = PROGRESS_INIT;

    private static final int PROGRESS_FINISH = 100;
    private static final int PROGRESS_INIT = 0;
    /**
     * Fake progress stops below this value, so the bar waits near the end until real progress
     * reaches 100.
     */
    private static final int PROGRESS_BREAK_POINT = 90;
    /**
     * Delay in milliseconds between fake steps, so faking 1 to 89 takes at least about 0.9 s.
     */
    private static final int AUTO_UPDATE_INTERVAL_TIME = 10;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        setVisibility(VISIBLE);
        mAutoProgress = PROGRESS_INIT;
        // Both counters are reset so that a reused view starts from an empty bar.
        mProgress = PROGRESS_INIT;
        autoUpdate();
    }

    private void autoUpdate() {
        ProgressView view = this;
        // Each tick schedules the next one only while it is below the break point: at 88 a tick
        // makes 89, updates the bar and reschedules, and the next tick makes 90 and stops without
        // updating.
        postDelayed(() -> {
            view.mAutoProgress = view.mAutoProgress + 1;
            if (view.mAutoProgress < PROGRESS_BREAK_POINT) {
                view.updateProgress(view.mAutoProgress);
                view.autoUpdate();
            }
        }, AUTO_UPDATE_INTERVAL_TIME);
    }

    public void end() {
        setVisibility(GONE);
    }

    public void updateProgress(int progress) {
        if (progress >= mProgress) {
            //只有当进度不小于当前进度时，才更新进度
            mProgress = progress;
            // At 100 or more the bar is hidden rather than resized, so its width is never set to
            // the full screen.
            if (mProgress >= PROGRESS_FINISH) {
                //加载完毕
                end();
            } else {
                setViewWidth();
            }
        }
    }

    private void setViewWidth() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Integer arithmetic gives screen width times percent over 100, e.g. 1080 px at 45 gives
        // 486 px; the view must already have layout params, meaning it has been added to a parent.
        layoutParams.width = (ScreenUtils.getScreenWidth(getContext()) * mProgress) / PROGRESS_FINISH;
        setLayoutParams(layoutParams);
    }
}

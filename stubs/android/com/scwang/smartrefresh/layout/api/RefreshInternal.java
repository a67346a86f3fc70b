// Stand-in for the SmartRefreshLayout 1.x library (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * What a refresh layout tells its header or footer while it is pulled, refreshes and finishes.
 */
public interface RefreshInternal {

    @NonNull
    View getView();

    /**
     * The header or footer is moved: percent is offset / height (above 1 when pulled past its height).
     */
    void onMoving(boolean isDragging, float percent, int offset, int height);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * The refresh or load has finished; returns how long (ms) the finished state stays shown before the layout closes.
     */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}

package com.peldetor.ui;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Runs the listener when the user pulls the list down, and lets the caller end the spinner.
 */
public class SwipeRefreshDelegate {

    private final OnSwipeRefreshListener mListener;
    private SwipeRefreshLayout mRefreshLayout;

    public SwipeRefreshDelegate(OnSwipeRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The spinner takes the app's accent colour from the activity's resources.
     */
    public void attach(Activity activity, SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, com.peldetor.R.color.color_27DFB0));
        refreshLayout.setOnRefreshListener(mListener::onSwipeRefresh);
    }

    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    public interface OnSwipeRefreshListener {
        void onSwipeRefresh();
    }
}

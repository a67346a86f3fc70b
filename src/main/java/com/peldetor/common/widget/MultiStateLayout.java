package com.peldetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * State layout with content, empty and no-net pages. Call build() before the show methods.
 */
public class MultiStateLayout extends BaseStateLayout {

    public MultiStateLayout(@NonNull Context context) {
        super(context);
    }

    public MultiStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        showView(null);
    }

    public void showEmptyView() {
        showView(mEmptyView);
    }

    public void showNoNetView() {
        showView(mNoNetView);
    }
}

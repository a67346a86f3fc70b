package com.peldetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame that switches between its own children (the content) and state pages. The pages are set
 * with the set*Resource calls and inflated by build(), which then shows the loading page. A click on
 * the error or no-net page asks the reload listener to load again and shows the loading page.
 */
public class BaseStateLayout extends FrameLayout {

    private int mLoadingResId;
    private int mEmptyResId;
    private int mErrorResId;
    private int mNoNetResId;

    protected View mLoadingView;
    protected View mEmptyView;
    protected View mErrorView;
    protected View mNoNetView;
    protected final List<View> mContentViews = new ArrayList<>();
    private OnReloadListener mOnReloadListener;

    public BaseStateLayout(@NonNull Context context) {
        super(context);
    }

    public BaseStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseStateLayout setLoadingResource(int layoutResId) {
        mLoadingResId = layoutResId;
        return this;
    }

    public BaseStateLayout setEmptyResource(int layoutResId) {
        mEmptyResId = layoutResId;
        return this;
    }

    public BaseStateLayout setErrorResource(int layoutResId) {
        mErrorResId = layoutResId;
        return this;
    }

    public BaseStateLayout setNoNetResource(int layoutResId) {
        mNoNetResId = layoutResId;
        return this;
    }

    /**
     * Takes the current children as content, adds the pages and shows the loading page.
     */
    public BaseStateLayout build() {
        mContentViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        mLoadingView = inflateState(mLoadingResId, false);
        mEmptyView = inflateState(mEmptyResId, false);
        mErrorView = inflateState(mErrorResId, true);
        mNoNetView = inflateState(mNoNetResId, true);
        showView(mLoadingView);
        return this;
    }

    public void setonReloadListener(OnReloadListener listener) {
        this.mOnReloadListener = listener;
    }

    private View inflateState(int layoutResId, boolean reloadOnClick) {
        if (layoutResId == 0) {
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        view.setVisibility(GONE);
        if (reloadOnClick) {
            view.setOnClickListener(v -> {
                if (mOnReloadListener != null) {
                    showView(mLoadingView);
                    mOnReloadListener.onReload();
                }
            });
        }
        addView(view);
        return view;
    }

    /**
     * Shows the given page, or the content when page is null.
     */
    protected void showView(View page) {
        for (View content : mContentViews) {
            content.setVisibility(page == null ? VISIBLE : GONE);
        }
        for (View view : new View[]{mLoadingView, mEmptyView, mErrorView, mNoNetView}) {
            if (view != null) {
                view.setVisibility(view == page ? VISIBLE : GONE);
            }
        }
    }

    public interface OnReloadListener {
        void onReload();
    }
}

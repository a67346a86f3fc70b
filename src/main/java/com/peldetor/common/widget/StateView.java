package com.peldetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briroza.platform.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either its own children (state 0) or one of three state pages laid over them: 1 loading,
 * 2 error, 3 empty. The pages come from the loadingLayout, errorLayout and emptyLayout attributes.
 * A click on R.id.empty_refresh in the error page asks the reload listener to load again.
 */
public class StateView extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    private final int[] mLayoutIds = new int[4];
    private final View[] mStateViews = new View[4];
    private final List<View> mContentViews = new ArrayList<>();
    private OnReloadListener mOnReloadListener;
    private int mCurrentState = STATE_CONTENT;

    public StateView(@NonNull Context context) {
        this(context, null);
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateView);
        mLayoutIds[STATE_LOADING] = a.getResourceId(R.styleable.StateView_loadingLayout, R.layout.layout_state_loading);
        mLayoutIds[STATE_ERROR] = a.getResourceId(R.styleable.StateView_errorLayout, R.layout.layout_state_error);
        mLayoutIds[STATE_EMPTY] = a.getResourceId(R.styleable.StateView_emptyLayout, R.layout.layout_state_empty);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
    }

    public void setonReloadListener(OnReloadListener listener) {
        this.mOnReloadListener = listener;
    }

    /**
     * The page of the given state, inflated on first use. State 0 has no page and gives null.
     */
    public View getStateView(int state) {
        if (state <= STATE_CONTENT || state >= mStateViews.length) {
            return null;
        }
        if (mStateViews[state] == null) {
            View view = LayoutInflater.from(getContext()).inflate(mLayoutIds[state], this, false);
            view.setVisibility(GONE);
            if (state == STATE_ERROR) {
                View refresh = view.findViewById(R.id.empty_refresh);
                if (refresh != null) {
                    refresh.setOnClickListener(v -> {
                        if (mOnReloadListener != null) {
                            mOnReloadListener.onReload();
                        }
                    });
                }
            }
            addView(view);
            mStateViews[state] = view;
        }
        return mStateViews[state];
    }

    public void setCurrentState(int state) {
        mCurrentState = state;
        for (View content : mContentViews) {
            content.setVisibility(state == STATE_CONTENT ? VISIBLE : GONE);
        }
        View shown = getStateView(state);
        for (View view : mStateViews) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public interface OnReloadListener {
        void onReload();
    }
}

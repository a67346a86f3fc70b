package com.briroza.platform.common.imagepick.view.image;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drag down to close a full-screen preview: while dragged, the page follows the finger and
 * shrinks, and the screen's background fades. Let go below a quarter of the height and the
 * activity closes; otherwise the page springs back.
 */
public class DragCloseGesture2 {

    private static final float MIN_PAGE_SCALE = 0.5f;
    private static final long ROLLBACK_DURATION = 200;

    private final View mTarget;
    private final int mTouchSlop;
    private View mRootView;
    private int mRootColor = Color.BLACK;
    private DragCloseListener mListener;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public DragCloseGesture2(View target) {
        mTarget = target;
        mTouchSlop = ViewConfiguration.get(target.getContext()).getScaledTouchSlop();
    }

    public void setRootView(View rootView, int color) {
        mRootView = rootView;
        mRootColor = color;
        rootView.setBackgroundColor(color);
    }

    public void setDragCloseListener(DragCloseListener listener) {
        mListener = listener;
    }

    /**
     * True once a single finger moves down more than it moves sideways.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (event.getPointerCount() == 1 && dy > mTouchSlop && dy > Math.abs(dx)) {
                    mDragging = true;
                    if (mListener != null) {
                        mListener.onDragStar();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    /**
     * Follows the drag. Also starts one when the page itself gets the touch (no child took it).
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN;
            onInterceptTouchEvent(event);
            if (!mDragging) {
                return down;
            }
        }
        float dy = Math.max(0, event.getRawY() - mDownY);
        float dx = event.getRawX() - mDownX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                follow(dx, dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dy > mTarget.getHeight() / 4f) {
                    Activity activity = findActivity(mTarget.getContext());
                    if (activity != null) {
                        activity.finish();
                        activity.overridePendingTransition(0, android.R.anim.fade_out);
                        return true;
                    }
                }
                rollback(dx, dy);
                break;
            default:
                break;
        }
        return true;
    }

    private void follow(float dx, float dy) {
        float progress = mTarget.getHeight() == 0 ? 0 : Math.min(1f, dy / mTarget.getHeight());
        float scale = Math.max(MIN_PAGE_SCALE, 1 - progress);
        mTarget.setTranslationX(dx);
        mTarget.setTranslationY(dy);
        mTarget.setScaleX(scale);
        mTarget.setScaleY(scale);
        if (mRootView != null) {
            int alpha = (int) (Color.alpha(mRootColor) * (1 - progress));
            mRootView.setBackgroundColor(Color.argb(alpha, Color.red(mRootColor), Color.green(mRootColor), Color.blue(mRootColor)));
        }
    }

    private void rollback(float fromX, float fromY) {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(ROLLBACK_DURATION);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            follow(fromX * fraction, fromY * fraction);
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (mListener != null) {
                    mListener.onDragRollback();
                }
            }
        });
        animator.start();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface DragCloseListener {
        void onDragStar();

        void onDragRollback();
    }
}

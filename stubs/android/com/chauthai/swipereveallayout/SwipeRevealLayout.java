// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout, not served): only the members this app calls.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose main view (the last child) slides left to reveal the secondary view (the first child, a menu laid out
 * at the right edge). Released past half the menu width it opens, otherwise it closes.
 */
public class SwipeRevealLayout extends FrameLayout {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    public static class SimpleSwipeListener implements SwipeListener {
        @Override
        public void onClosed(SwipeRevealLayout view) {
        }

        @Override
        public void onOpened(SwipeRevealLayout view) {
        }

        @Override
        public void onSlide(SwipeRevealLayout view, float slideOffset) {
        }
    }

    interface StateChangeListener {
        void onOpened(SwipeRevealLayout view);
    }

    private final ViewDragHelper dragHelper;
    private SwipeListener swipeListener;
    private StateChangeListener stateChangeListener;
    private boolean lockDrag;
    private boolean opened;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return !lockDrag && child == getMainView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-getMenuWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMenuWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                int width = getMenuWidth();
                if (swipeListener != null && width > 0) {
                    swipeListener.onSlide(SwipeRevealLayout.this, -left / (float) width);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean open = -releasedChild.getLeft() > getMenuWidth() / 2;
                dragHelper.settleCapturedViewAt(open ? -getMenuWidth() : 0, releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
                setOpenedState(open);
            }
        });
    }

    private View getMainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenuView();
        if (menu != null) {
            int width = menu.getMeasuredWidth();
            menu.layout(getWidth() - width, menu.getTop(), getWidth(), menu.getBottom());
        }
        View main = getMainView();
        if (main != null && opened) {
            main.offsetLeftAndRight(-getMenuWidth() - main.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !lockDrag && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    void open(boolean animation) {
        moveTo(-getMenuWidth(), animation);
        setOpenedState(true);
    }

    void close(boolean animation) {
        moveTo(0, animation);
        setOpenedState(false);
    }

    private void moveTo(int left, boolean animation) {
        View main = getMainView();
        if (main == null) {
            return;
        }
        if (animation && dragHelper.smoothSlideViewTo(main, left, main.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            main.offsetLeftAndRight(left - main.getLeft());
        }
    }

    private void setOpenedState(boolean open) {
        if (opened == open) {
            return;
        }
        opened = open;
        if (open && stateChangeListener != null) {
            stateChangeListener.onOpened(this);
        }
        if (swipeListener != null) {
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }

    boolean isOpened() {
        return opened;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    void setStateChangeListener(StateChangeListener listener) {
        stateChangeListener = listener;
    }
}

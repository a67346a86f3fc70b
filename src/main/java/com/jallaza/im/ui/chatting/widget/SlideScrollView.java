/*
 * Lays a chat panel and a side menu out in one row wider than the screen, and slides the whole row
 * left to reveal the menu. Horizontal drags arrive as nested scrolls from a SmartRefreshLayout
 * descendant. The first pre-scroll of each gesture fixes its direction, vertical motion is then
 * swallowed, and leftover horizontal distance moves viewLeft between -menuWidth and 0. A
 * ValueAnimator drives the same offset when a gesture stops half-open or when showOrHideMenuSmooth
 * is called, and while it runs no new gesture is taken as horizontal.
 */
package com.jallaza.im.ui.chatting.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.NestedScrollingParent;

import com.briroza.platform.framework.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SlideScrollView extends ViewGroup implements NestedScrollingParent {

    private ViewGroup chatView;
    private ViewGroup menuView;
    private int screenWidth;
    private int screenHeight;
    /**
     * Read from the menu's raw layout width, so the menu needs an exact pixel width in its layout
     * params.
     */
    private int menuWidth;

    /**
     * Kept within -menuWidth to 0; any negative value means the menu is at least partly shown.
     */
    private int viewLeft; // view相对原始位置左边移动的距离

    private Interpolator pushInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Non-null only from animSlide until that animation ends or is cancelled.
     */
    private ValueAnimator animator;
    /**
     * Milliseconds for a full open or close; partial closes scale it down.
     */
    private int MAX_DURATION = 300;

    private boolean enableScroll = true; // 是否允许滚动

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    public SlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 计算布局大小显示区域
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Expects two ViewGroup children: the chat panel first, the menu second.
        chatView = (ViewGroup) getChildAt(0);
        menuView = (ViewGroup) getChildAt(1);

        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());

        measureChild(chatView, widthMeasureSpec, heightMeasureSpec);
        measureChild(menuView, widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams = menuView.getLayoutParams();
        menuWidth = layoutParams.width;

        // Size comes from the screen, not the incoming specs, so the row is one screen plus the
        // menu wide.
        setMeasuredDimension(screenWidth + menuWidth, screenHeight);
    }

    // 布局
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        chatView.layout(0, 0, screenWidth, screenHeight);
        // The menu starts 4 dp left of the screen edge, overlapping the chat panel, and ends at
        // the row's right edge.
        menuView.layout(screenWidth - ScreenUtils.dp2px(getContext(), 4.0F), 0, screenWidth + menuWidth, screenHeight);
    }

    private boolean isHorizontal; // 是否水平方向移动
    private boolean haveSetedDistance;// 是否设置过isHorizontal

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        haveSetedDistance = false;
        isHorizontal = false;
        // Resets the per-gesture direction; returning enableScroll accepts or refuses every nested
        // scroll.
        return enableScroll;
    }

    @Override
    public void onStopNestedScroll(View child) {
        // Only a partly open menu snaps shut; a fully open or closed menu stays as it is.
        if(viewLeft < 0 && (Math.abs(viewLeft) < menuWidth)) {
            // 平滑隐藏菜单
            hideMenuSmooth();
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // A horizontal gesture's fling is reported as consumed, so the refresh layout does not
        // fling vertically.
        if(target instanceof SmartRefreshLayout && isHorizontal) {
            // 拦截水平滑动事件
            return true;
        } else {
            return super.onNestedPreFling(target, velocityX, velocityY);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (!(target instanceof SmartRefreshLayout)) {
            return;
        }
        if(!haveSetedDistance) {
            haveSetedDistance = true;
            // Decided once, on the first delta: a tie counts as horizontal, and nothing counts as
            // horizontal while a slide animation runs.
            isHorizontal = Math.abs(dx) >= Math.abs(dy) && animator == null;
        }
        if(isHorizontal) {
            // Claims all vertical movement for a horizontal gesture so the list does not scroll
            // vertically alongside it.
            consumed[1] = dy;
            dy = 0;
        }

        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if(!isHorizontal) {
            return;
        }
        int dx = 0;
        // Example with menuWidth 200: at viewLeft -150, dxUnconsumed 80 is clamped to dx -50,
        // fully open at -200; dxUnconsumed -40 gives dx 40 and viewLeft -110.
        if(viewLeft == 0) {
            if(dxUnconsumed > 0) { // 向左移动，显示menu
                // From closed, a leftward push opens by at most menuWidth; a rightward push does
                // nothing.
                if(dxUnconsumed > menuWidth) {
                    dx = -menuWidth;
                } else {
                    dx = -dxUnconsumed;
                }
            }
        } else if(viewLeft < 0) {
            if(dxUnconsumed > 0) { // 向左移动
                if(Math.abs(viewLeft) + dxUnconsumed > menuWidth) { // 移动完整显示
                    dx = -(menuWidth - Math.abs(viewLeft));
                } else { //减少偏移直到完全显示
                    dx = -dxUnconsumed;
                }
            } else { // 向右移动，隐藏menu
                if(Math.abs(dxUnconsumed) >= Math.abs(viewLeft)) {
                    dx = -viewLeft;
                } else {
                    dx = -dxUnconsumed;
                }
            }
        }
        viewLeft += dx;
        // Translating this whole view moves the chat panel and the menu together.
        setTranslationX(viewLeft);

        // Reports the part applied here as consumed and the rest as unconsumed.
        super.onNestedScroll(target, dxConsumed+dx, dyConsumed, dxUnconsumed-dx, dyUnconsumed);
    }

    // 显示或隐藏menu，提供外部调用接口
    public void showOrHideMenuSmooth() {
        // Opens fully from closed and closes from fully open; while partly open, for example
        // mid-animation, the call does nothing.
        if (viewLeft == 0) {
            animSlide(-menuWidth, 0, pushInterpolator, MAX_DURATION);
        } else if (Math.abs(viewLeft) == menuWidth) {
            // 平滑隐藏菜单
            hideMenuSmooth();
        }
    }

    public boolean isMenuShowing() {
        // Also true while the menu is only partly open.
        return viewLeft < 0;
    }

    // 平滑隐藏菜单
    private void hideMenuSmooth() {
        // Scales the time to the distance left: with menuWidth 200 and viewLeft -100, 300 × 0.5
        // gives 150 ms.
        int duration = (int) (MAX_DURATION * (Math.abs(viewLeft) / (float)menuWidth));
        animSlide(0, 0, pushInterpolator, duration);
    }

    private void animSlide(int newXPosition, int delay, Interpolator interpolator, int duration) {
        if (viewLeft == newXPosition) {
            return;
        }

        if (animator != null) {
            // Cancelling runs the old end listener, which nulls the field before the new animator
            // replaces it.
            animator.cancel();
        }

        animator = ValueAnimator.ofInt(viewLeft, newXPosition);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field lets later gestures be taken as horizontal again.
                animator = null;
            }
        });
        animator.addUpdateListener(animation -> {
            final int leftValue = (Integer) animation.getAnimatedValue();
            // Each frame writes both the offset and the translation, keeping the two in step.
            setTranslationX(viewLeft = leftValue);
        });
        animator.setStartDelay(delay);
        animator.start();
    }

}

package com.peldetor.common.widget.ios_switch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * iOS style switch. A tap flips it and tells the OnToggleListener, unless setCanToggle(false):
 * then the tap only reaches the OnClickListener, which may flip it later with onClickToggle().
 * setChecked, toggleOn and toggleOff change the state without telling the toggle listener.
 */
public class IosSwitch extends View {

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int DEFAULT_WIDTH_DP = 51;
    private static final int DEFAULT_HEIGHT_DP = 31;
    private static final long ANIM_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mSwitchState;
    private boolean mCanToggle = true;
    /**
     * Thumb position, 0 at the off end and 1 at the on end.
     */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnToggleListener mOnToggleListener;
    private OnClickListener mOnClickListener;

    public IosSwitch(Context context) {
        this(context, null);
    }

    public IosSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IosSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mCanToggle) {
            onClickToggle();
        } else if (mOnClickListener != null) {
            mOnClickListener.onClickListener();
        }
        return true;
    }

    /**
     * Flips the switch as a tap would and tells the toggle listener.
     */
    public void onClickToggle() {
        animateTo(!mSwitchState);
        if (mOnToggleListener != null) {
            mOnToggleListener.onSwitchChangeListener(mSwitchState);
        }
    }

    public void setChecked(boolean checked) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mSwitchState = checked;
        mProgress = checked ? 1f : 0f;
        invalidate();
    }

    public void toggleOn() {
        animateTo(true);
    }

    public void toggleOff() {
        animateTo(false);
    }

    public boolean getSwitchState() {
        return mSwitchState;
    }

    public void setCanToggle(boolean canToggle) {
        this.mCanToggle = canToggle;
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.mOnToggleListener = listener;
    }

    public void setmOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    private void animateTo(boolean on) {
        mSwitchState = on;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, on ? 1f : 0f);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mProgress));
        if (!isEnabled()) {
            mPaint.setAlpha(128);
        }
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = height * 0.06f;
        float thumbRadius = radius - inset;
        float cx = left + radius + (width - 2 * radius) * mProgress;
        float cy = top + radius;
        mPaint.setColor(0x22000000);
        canvas.drawCircle(cx, cy + inset / 2, thumbRadius, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    public interface OnToggleListener {
        void onSwitchChangeListener(boolean on);
    }

    /**
     * Tap callback used while the switch cannot toggle by itself.
     */
    public interface OnClickListener {
        void onClickListener();
    }
}

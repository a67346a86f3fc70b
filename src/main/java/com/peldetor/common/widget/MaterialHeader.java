package com.peldetor.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Default refresh header of the app: a round badge with an arc that grows as the list is pulled
 * and spins while refreshing.
 */
public class MaterialHeader extends View implements RefreshHeader {

    private static final int ARC_COLOR = 0xFF3F7CFF;
    private static final float SIZE_DP = 40;
    private static final float PADDING_DP = 12;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mDensity;
    private float mSweep;
    private float mRotation;
    private ValueAnimator mSpinAnimator;

    public MaterialHeader(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setShadowLayer(2 * mDensity, 0, mDensity, 0x33000000);
        mArcPaint.setColor(ARC_COLOR);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(3 * mDensity);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) ((SIZE_DP + 2 * PADDING_DP) * mDensity);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height) {
        if (mSpinAnimator == null) {
            mSweep = Math.min(1f, percent) * 270f;
            mRotation = percent * 180f;
            invalidate();
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            startSpin();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopSpin();
        mSweep = 0;
        invalidate();
        return 0;
    }

    private void startSpin() {
        stopSpin();
        mSweep = 270f;
        mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
        mSpinAnimator.setDuration(1000);
        mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSpinAnimator.setInterpolator(new LinearInterpolator());
        mSpinAnimator.addUpdateListener(animation -> {
            mRotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSpinAnimator.start();
    }

    private void stopSpin() {
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpin();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSweep <= 0) {
            return;
        }
        float radius = SIZE_DP * mDensity / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        float arcRadius = radius * 0.55f;
        mArcRect.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        canvas.drawArc(mArcRect, mRotation - 90, mSweep, false, mArcPaint);
    }
}

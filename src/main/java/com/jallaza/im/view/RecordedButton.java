package com.jallaza.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shutter button of the recorder: a tap takes a photo, a long press starts a video. While
 * recording the button grows and a ring shows the progress towards the maximum; releasing the
 * button or reaching the maximum ends the recording.
 */
public class RecordedButton extends View {

    public interface OnGestureListener {
        void onLongClick();

        void onClick();

        void onOver();
    }

    private static final float OUTER_NORMAL = 0.75f;
    private static final float INNER_NORMAL = 0.6f;
    private static final float INNER_RECORDING = 0.45f;
    private static final float RING_WIDTH = 0.08f;

    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    private OnGestureListener mListener;
    private float mMax = 1f;
    private float mProgress;
    private boolean mRecording;
    private boolean mOver;

    private final Runnable mLongPress = () -> {
        mRecording = true;
        mOver = false;
        invalidate();
        if (mListener != null) {
            mListener.onLongClick();
        }
    };

    public RecordedButton(Context context) {
        this(context, null);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOuterPaint.setColor(Color.parseColor("#B3FFFFFF"));
        mInnerPaint.setColor(Color.WHITE);
        mProgressPaint.setColor(Color.parseColor("#27DFB0"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
        if (mRecording && progress >= mMax) {
            over();
        }
    }

    /**
     * Back to the idle look: normal size, no progress ring.
     */
    public void closeButton() {
        removeCallbacks(mLongPress);
        mRecording = false;
        mProgress = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPress);
                if (mRecording) {
                    over();
                } else if (mListener != null) {
                    mListener.onClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                if (mRecording) {
                    over();
                }
                return true;
            default:
                return true;
        }
    }

    private void over() {
        if (mOver) {
            return;
        }
        mOver = true;
        if (mListener != null) {
            mListener.onOver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mLongPress);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float outer = mRecording ? radius : radius * OUTER_NORMAL;
        float inner = radius * (mRecording ? INNER_RECORDING : INNER_NORMAL);
        canvas.drawCircle(cx, cy, outer, mOuterPaint);
        canvas.drawCircle(cx, cy, inner, mInnerPaint);
        if (mRecording && mProgress > 0) {
            float ring = radius * RING_WIDTH;
            mProgressPaint.setStrokeWidth(ring);
            mArcRect.set(cx - outer + ring / 2, cy - outer + ring / 2, cx + outer - ring / 2, cy + outer - ring / 2);
            canvas.drawArc(mArcRect, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mProgressPaint);
        }
    }
}

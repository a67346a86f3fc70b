package com.peldetor.contacts.phone.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical bar of section letters beside the phone contacts list. Touching it reports the letter
 * under the finger; the focused letter is drawn highlighted.
 */
public class IndexBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mNavigators = new ArrayList<>();
    private OnTouchingLetterChangeListener mListener;
    private int mFocusIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNavigators(List<String> navigators) {
        mNavigators.clear();
        mNavigators.addAll(navigators);
        mFocusIndex = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        mListener = listener;
    }

    public void setFocusIndex(String letter) {
        mFocusIndex = mNavigators.indexOf(letter);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNavigators.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mNavigators.size(); i++) {
            float top = getPaddingTop() + itemHeight * i;
            float baseline = top + (itemHeight - fm.bottom - fm.top) / 2f;
            mPaint.setColor(i == mFocusIndex ? 0xFF3A7FF6 : 0xFF666666);
            canvas.drawText(mNavigators.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNavigators.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
        index = Math.max(0, Math.min(mNavigators.size() - 1, index));
        String letter = mNavigators.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(0x11000000);
                mFocusIndex = index;
                invalidate();
                if (mListener != null) mListener.onTouchingStart(letter);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (index != mFocusIndex) {
                    mFocusIndex = index;
                    invalidate();
                    if (mListener != null) mListener.onTouchingLetterChanged(letter);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mFocusIndex = index;
                invalidate();
                if (mListener != null) mListener.onTouchingEnd(letter);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mNavigators.size();
    }

    public interface OnTouchingLetterChangeListener {

        void onTouchingStart(String s);

        void onTouchingLetterChanged(String s);

        void onTouchingEnd(String s);
    }
}

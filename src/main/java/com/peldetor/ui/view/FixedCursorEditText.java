/*
 * Edit text that paints its hint itself, right-aligned against the right padding and vertically
 * centered, while the field is empty. The constructors all lead to init, which saves the hint and
 * then clears the built-in one so the framework's left-side hint never draws. onDraw runs the
 * normal drawing first and then paints the saved hint on top in the current hint color.
 */
package com.peldetor.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class FixedCursorEditText extends AppCompatEditText {

    /**
     * Saved once in init; later setHint calls do not change it.
     */
    private CharSequence mHint;
    private Paint mHintPaint;
    /**
     * Last hint color applied to the paint, kept so setColor only runs when the drawable state
     * resolves to a different color.
     */
    private int mCurHintTextColor;

    public FixedCursorEditText(Context context) {
        this(context, null);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mHint = getHint();
        setHint("");
        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // The text size is copied once, so the painted hint matches the text size set at
        // construction.
        mHintPaint.setTextSize(getTextSize());
        mHintPaint.setTextAlign(Paint.Align.RIGHT);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mHint) && TextUtils.isEmpty(getText())) {
            canvas.save();
            final ColorStateList textColor = getHintTextColors();
            if (textColor != null) {
                int currentTextColor = textColor.getColorForState(getDrawableState(), 0);
                if (currentTextColor != mCurHintTextColor) {
                    mCurHintTextColor = currentTextColor;
                    mHintPaint.setColor(mCurHintTextColor);
                }
            }
            Paint.FontMetricsInt metrics = mHintPaint.getFontMetricsInt();
            // Centers the glyph box: with height 100, top -30 and bottom 8, (100 - 8 - 30) / 2 =
            // 31, and subtracting top gives baseline 61, leaving 31 px above and below.
            int baseLine = ((getHeight() - metrics.bottom + metrics.top) / 2) - metrics.top;
            // Adding getScrollX keeps the hint at the visible right edge when the content scrolls
            // horizontally.
            canvas.drawText(mHint, 0, mHint.length(), getWidth() - getPaddingRight() + getScrollX(),
                    baseLine, mHintPaint);
            canvas.restore();
        }
    }
}

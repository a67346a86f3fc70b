package com.briroza.platform.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.briroza.platform.framework.utils.ScreenUtils;

/**
 * Covers its area with the watermark text (usually name and employee number), repeated in rows
 * tilted by -20 degrees, in a faint color. It draws only, and lets touches through.
 */
public class WaterMarkView extends View {

    private static final float ROTATE_DEGREES = -20f;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private String mWaterString;

    private int mExampleColor = 0x1A000000;

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextSize(ScreenUtils.dp2px(context, 14));
        mTextPaint.setColor(mExampleColor);
    }

    public String getWaterString() {
        return mWaterString;
    }

    public void setWaterString(String waterString) {
        mWaterString = waterString;
        invalidate();
    }

    public int getExampleColor() {
        return mExampleColor;
    }

    /**
     * The text color, usually with a low alpha.
     */
    public void setExampleColor(int exampleColor) {
        mExampleColor = exampleColor;
        mTextPaint.setColor(exampleColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(mWaterString)) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float textWidth = mTextPaint.measureText(mWaterString);
        float stepX = textWidth + ScreenUtils.dp2px(getContext(), 60);
        float stepY = ScreenUtils.dp2px(getContext(), 100);
        // The rotated rows must still reach the corners, so the grid covers the diagonal.
        int diagonal = (int) Math.hypot(width, height);
        canvas.save();
        canvas.rotate(ROTATE_DEGREES, width / 2f, height / 2f);
        for (float y = (height - diagonal) / 2f; y < (height + diagonal) / 2f; y += stepY) {
            for (float x = (width - diagonal) / 2f; x < (width + diagonal) / 2f; x += stepX) {
                canvas.drawText(mWaterString, x, y, mTextPaint);
            }
        }
        canvas.restore();
    }
}

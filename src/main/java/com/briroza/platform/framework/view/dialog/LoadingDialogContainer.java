/*
 * A RelativeLayout that paints its own rounded-rectangle background: its view background is
 * transparent and onDraw fills the whole bounds with a translucent black paint. onSizeChanged
 * supplies the rectangle, setCornerRadius the radius and setBgPaintColor the fill; until
 * setCornerRadius is called the radius is 0 and the corners are square.
 */
package com.briroza.platform.framework.view.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.briroza.platform.framework.utils.ScreenUtils;

/**
 * 加载自定义布局
 */

public class LoadingDialogContainer extends RelativeLayout {

    private float mCornerRadius; // 圆角大小
    private Paint mPaint; // 绘制圆角的画笔
    private RectF mRect; // 圆角的矩形区域

    public LoadingDialogContainer(Context context) {
        this(context, null);
    }

    public LoadingDialogContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LoadingDialogContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Transparent so no square-cornered background shows outside the rounded fill.
        setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        setBgPaintColor(Color.parseColor("#b1000000"));
    }


    /**
     * 设置圆角半径，单位dp
     *
     * @param cornerRadius
     */
    public void setCornerRadius(float cornerRadius) {
        // Stored in pixels; LoadingDialog passes 10, which ScreenUtils.dp2px converts for the
        // current screen density.
        mCornerRadius = ScreenUtils.dp2px(getContext(), cornerRadius);
    }


    /**
     * 用来绘制的画笔颜色
     *
     * @param bgPaintColor
     */
    public void setBgPaintColor(int bgPaintColor) {
        // One Paint is reused, so repeated calls only change its color.
        if (mPaint == null) {
            mPaint = new Paint();
        }
        mPaint.setColor(bgPaintColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change so the fill always covers the whole view; it stays null
        // until the first layout.
        mRect = new RectF(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画圆角矩形
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
    }
}

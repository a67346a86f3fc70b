/*
 * Draws each day of the shown month as its number and writes a localized today label under the
 * current day, while the selected-background and scheme hooks draw nothing. The constructor
 * creates and configures its own paints and recolours paints inherited from the base view.
 */
package com.jallaza.im.ui.historymsg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jallaza.im.R;
import com.jallaza.im.ui.historymsg.Calendar;
import com.briroza.platform.framework.utils.ScreenUtils;

/**
 * description：日历显示
 */
public final class HistoryMonthView extends HistoryBaseMonthView {
    private Paint mTextPaint;
    private Paint mSchemeBasicPaint;
    private Paint mTodayPaint;

    public HistoryMonthView(Context context) {
        this(context, null);
    }

    public HistoryMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new Paint();
        mSchemeBasicPaint = new Paint();
        mTodayPaint = new Paint();

        // Sizes are given in dp and converted to pixels for the screen.
        mTextPaint.setTextSize(ScreenUtils.dp2px(context, 8));
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xffed5353);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.getFontMetrics();


        // These paints are inherited and only recoloured here.
        mSelectTextPaint.setColor(context.getResources().getColor(R.color.main_text_color));
        mSchemeTextPaint.setColor(context.getResources().getColor(R.color.text_color_1));
        mCurMonthTextPaint.setColor(Color.parseColor("#CBCBCB"));

        mTodayPaint.setTextSize(ScreenUtils.dp2px(getContext(), 10));
        mTodayPaint.setColor(context.getResources().getColor(R.color.main_text_color));
        mTodayPaint.setStyle(Paint.Style.FILL);
        mTodayPaint.setAntiAlias(true);
    }

    @Override
    protected void onPreviewHook() {
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isDrawToDay) {
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        // Returning true lets the base class go on to onDrawScheme for selected marked days.
        return true;
    }

    private float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Integer division: with y 240 and 120-pixel cells, baselineY is 240 - 15 = 225, which is
        // added to mTextBaseLine.
        float baselineY = y - mItemHeight / 8;
        float cy = mTextBaseLine;

            if (hasScheme) {
                // Today's paint wins, then the scheme paint for days of this month, else the
                // other-month paint.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + baselineY,
                        calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + baselineY,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                mCurMonthTextPaint);
            }

            if(calendar.isCurrentDay()){
                String toady = getResources().getString(R.string.toady);
                float v = mTodayPaint.measureText(toady);

                // Subtracting half the measured width centres the label on cx; with 120-pixel
                // cells it sits 30 pixels below the day number's baseline.
                canvas.drawText(toady, cx - v /2 , (y + cy + mItemHeight / 8),mTodayPaint);
            }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

}

/*
 * Draws each day cell of the calendar library's single-row week strip, following the same steps as
 * the month view but without a y offset, since every cell starts at the top of the row.
 * onPreviewHook sizes the selection circle. The draw hooks then paint a raised selection circle, a
 * scheme dot below the centre coloured by selection, and the day number on a lifted baseline.
 */
package com.peldetor.calendar.widght.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.briroza.platform.framework.utils.ScreenUtils
import com.peldetor.calendar.R
import kotlin.math.min

class CustomWeekView(context: Context?) : WeekView(context) {

    private val mPadding: Int = ScreenUtils.dp2px(getContext(), 3f)
    private val mPointRadius: Float = ScreenUtils.dp2px(context, 2f).toFloat()

    private val mPointPaint = Paint()
    private var mRadius = 0f

    /**
     * The dot paint is configured once here; each scheme draw then changes only its colour.
     */
    init {
        mPointPaint.isAntiAlias = true
        mPointPaint.style = Paint.Style.FILL
    }

    override fun onPreviewHook() {
        // For example, a 110×100 px cell gives a radius of about 36.4 px.
        mRadius = min(mItemWidth, mItemHeight) / 2.75f
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean
    ): Boolean {
        // The vertical centre is a fixed 4 dp above the row's middle.
        canvas.drawCircle(
            (x + mItemWidth / 2 + 2).toFloat(),
            (mItemHeight / 2 - ScreenUtils.dp2px(getContext(), 4f)).toFloat(),
            mRadius, mSelectedPaint
        )
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {

        if (isSelected(calendar)) {
            mPointPaint.color = context.resources.getColor(R.color.color_6B6F6F)
        } else {
            mPointPaint.color = context.resources.getColor(R.color.color_27DFB0_60)
        }
        // With 9 px padding and a 100 px row: 50 + 18.9 truncates to 68.
        val top = (mItemHeight / 2 + mPadding * 2.1).toInt()
        canvas.drawCircle(
            (x + mItemWidth / 2).toFloat(),
            top.toFloat(),
            mPointRadius.toFloat(), mPointPaint
        )
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {

        val cx = x + mItemWidth / 2
        // The baseline is lifted by the integer sixth of the row height, e.g. 16 px for 100 px.
        val top = mTextBaseLine - mItemHeight / 6
        if (isSelected) {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                top,
                mSelectTextPaint
            )
        } else {
            var paint: Paint
            if (calendar.isCurrentDay) {
                paint = mCurDayTextPaint
            } else if (calendar.isCurrentMonth) {
                paint = mCurMonthTextPaint
            } else {
                paint = mOtherMonthTextPaint
            }
            // Unlike the month view, fake bold on these paints is left untouched here.
            canvas.drawText(calendar.day.toString(), cx.toFloat(), top, paint)
        }
    }

}

/*
 * Draws each day cell of the calendar library's month grid. onPreviewHook first sizes the
 * selection circle from the cell size. For each cell, the base view then calls the draw hooks with
 * the cell's top-left x and y. A selected day gets a filled circle raised above the cell centre, a
 * scheme shows as a small dot below the centre, and the day number sits on a baseline lifted by a
 * sixth of the cell height.
 */
package com.peldetor.calendar.widght.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.briroza.platform.framework.utils.ScreenUtils
import com.peldetor.calendar.R
import com.peldetor.util.aspect.CanDoubleClick
import kotlin.math.min

@CanDoubleClick
class CustomMonthView(context: Context?) : MonthView(context) {

    private val mPadding: Int = ScreenUtils.dp2px(getContext(), 3f)
    private val mPointPaint = Paint()
    /**
     * Selection circle radius, set in onPreviewHook from the current cell size.
     */
    private var mRadius = 0f
    private val mPointRadius: Float = ScreenUtils.dp2px(context, 2f).toFloat()

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, mSelectedPaint)
    }

    override fun onPreviewHook() {
        // With a 110×100 px cell this gives 100 / 2.75 ≈ 36.4 px, so the circle fits inside the
        // shorter side.
        mRadius = min(mItemWidth, mItemHeight) / 2.75f
        mSchemePaint.style = Paint.Style.FILL
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        // The centre is shifted up by twice the dot radius, then truncated to whole pixels; at 6
        // px dot radius and a 100 px cell at y = 0, it lands at 50 − 12 = 38.
        canvas.drawCircle(
            (x + mItemWidth / 2 + 2).toFloat(),
            (y + mItemHeight / 2 - mPointRadius * 2).toInt().toFloat(),
            mRadius,
            mSelectedPaint
        )
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        if (isSelected(calendar)) {
            // The dot colour depends on whether this cell is the selected one, so it stays visible
            // over the selection circle.
            mPointPaint.color = context.resources.getColor(R.color.color_6B6F6F)
        } else {
            mPointPaint.color = context.resources.getColor(R.color.color_27DFB0_60)
        }
        // With 9 px padding, 9 × 2.1 = 18.9, so a 100 px cell at y = 0 puts the dot at 68 after
        // truncation.
        val top = (y + mItemHeight / 2 + mPadding * 2.1).toInt()
        canvas.drawCircle(
            (x + mItemWidth / 2).toFloat(),
            top.toFloat(),
            mPointRadius.toFloat(),
            mPointPaint
        )
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        // mItemHeight / 6 is integer division: a 100 px cell lifts the baseline by 16 px.
        val baselineY = mTextBaseLine + y - mItemHeight / 6
        val cx = x + mItemWidth / 2
        if (isSelected) {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                baselineY,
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
            // Paints are shared between cells, so this clears fake bold on the month and
            // other-month paints each time; the current-day paint keeps whatever boldness it was
            // configured with.
            if (paint !== mCurDayTextPaint) paint.isFakeBoldText = false
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                baselineY,
                paint
            )
        }
    }

}

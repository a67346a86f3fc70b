/*
 * A text view that draws table cell borders over its text: a thin line on the right edge, a thin
 * line on the left edge unless it is marked as the first item, and a thicker line along the
 * bottom.
 */
package com.peldetor.calendar.widght

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class TableTimeTextView: AppCompatTextView {

    private var mPaint: Paint = Paint()
    private var lineColor: Int = 0//表格线条颜色
    private var isFirstItem: Boolean = false

    constructor(context: Context): super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        lineColor = Color.parseColor("#E6E6E6")

    }

    /**
     * Takes effect on the next draw, and it only drops the left border line.
     */
    fun setFirstItem(firstItem: Boolean) {
        this.isFirstItem = firstItem
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPaint.color = lineColor
        mPaint.strokeWidth = 2f
        canvas.drawLine(width.toFloat(), 0f, width.toFloat(), height.toFloat(), mPaint)
        if (!isFirstItem) {
            canvas.drawLine(0f, 0f, 0f, height.toFloat(), mPaint)
        }

        // The stroke width is shared state on the single Paint, so it is set before each group of
        // lines.
        mPaint.strokeWidth = 4f
        canvas.drawLine(0f, height.toFloat(), width.toFloat(), height.toFloat(), mPaint)


    }
}

/*
 * Draws one schedule row as 24 equal hour columns on a single timeline. The chosen time range is
 * filled as a light band with a narrow bar at its start. Every other used range is hatched, in the
 * clash colors where it overlaps the chosen range and in gray outside it. setUseTimeList stores
 * the data and writes hour and minute fields into each bean from its timestamps, and onDraw turns
 * those fields into x positions. Pixel sizes are taken from the view's size at the first draw, and
 * one Paint is shared by every helper, so each sets its own color and stroke first.
 */
package com.peldetor.calendar.widght

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.briroza.platform.common.utils.CollectionUtils
import com.peldetor.calendar.data.ScheduleContentBean

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @ Description:   日程表格View
 */
class ScheduleTableItemView: View {

    private lateinit var mPaint: Paint
    /**
     * Width in pixels of one hour column; it is set on the first draw while still 0 and kept
     * afterwards.
     */
    private var itemWidth: Int = 0
    private var itemHeight = 0
    private val timeCount: Int = 24

    private var useTimeList: List<ScheduleContentBean>? = null
    private var chooseTimeModel: ScheduleContentBean? = null

    private var lineColor: Int = 0//表格线条颜色
    private var noClashColor: Int = 0//不冲突背景色
    private var greenColor: Int = 0//绿色
    private var grayColor: Int = 0//灰色背景色
    private var graySlashColor: Int = 0//灰色斜线背景色
    private var haveClashColor: Int = 0//冲突背景色
    private var haveClashSlashColor: Int = 0//冲突斜线背景色
    private var whiteColor: Int = 0//白色

    /**
     * Pixels per minute, itemWidth / 60: for a view 1440 px wide, itemWidth is 60 and everyWidth
     * is 1.0, so 9:30 maps to x = 570.
     */
    private var everyWidth: Float = 0f
    /**
     * When true, the row skips its top border line.
     */
    private var isFirstItem: Boolean = false

    constructor(context: Context?) : this(context, null) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mPaint = Paint()
        lineColor = Color.parseColor("#E6E6E6")
        noClashColor = Color.parseColor("#D4F9EF")
        greenColor = Color.parseColor("#6BE9C9")
        grayColor = Color.parseColor("#FFF4F6F7")
        graySlashColor = Color.parseColor("#EFF0F0")
        haveClashColor = Color.parseColor("#FCDCDC")
        haveClashSlashColor = Color.parseColor("#FCE5E5")
        whiteColor = Color.parseColor("#FFFFFF")
    }

    /**
     * Must be called before the row is drawn, since onDraw reads the hour and minute fields filled
     * here; chooseTimeModel must not be null, because setHourAndMin fails on null.
     */
    fun setUseTimeList(isFirstItem: Boolean, useTimeList: List<ScheduleContentBean>?, chooseTimeModel: ScheduleContentBean?) {
        this.isFirstItem = isFirstItem
        this.useTimeList = useTimeList
        this.chooseTimeModel = chooseTimeModel

        if(useTimeList != null && useTimeList.isNotEmpty()) {
            for(timeModel in useTimeList) {
                setHourAndMin(timeModel)
            }
        }
        setHourAndMin(chooseTimeModel)
    }


    /**
     * 计算当前时间戳的时分
     */
    private fun setHourAndMin(timeModel: ScheduleContentBean?) {
        // Throws NullPointerException when no bean is given.
        timeModel!!
        // The bean's hour and minute fields are overwritten on the object passed in, so the
        // caller's beans change.
        timeModel.startHour = timeFormat(timeModel.startDateLong)[0].toInt().toLong()
        timeModel.startMin = timeFormat(timeModel.startDateLong)[1].toInt().toLong()
        timeModel.endHour = timeFormat(timeModel.endDateLong)[0].toInt().toLong()
        timeModel.endMin = timeFormat(timeModel.endDateLong)[1].toInt().toLong()
    }

    private fun timeFormat(time: Long): Array<String> {
        // Formats in the default time zone, so a timestamp that reads 09:05 there yields ["09",
        // "05"], giving hour 9 and minute 5.
        val times = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
        val timeSplit = times.split(":".toRegex()).toTypedArray()
        return timeSplit
    }



    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (itemWidth == 0) {
            itemWidth = width / timeCount
        }
        if (itemHeight == 0) {
            itemHeight = height
        }
        if (everyWidth == 0f) {
            everyWidth = (itemWidth / 60.0).toFloat()
        }

        chooseTimeModel?.let {
            // An end of 00:00 on the chosen range is read as 24:00 so the band reaches the right
            // edge: 24 * 60 * everyWidth equals 24 columns. Used ranges get no such change.
            if (it.endHour == 0L && it.endMin == 0L) {
                it.endHour = 24
            }

            val useStart = (it.startHour * 60 + it.startMin) * everyWidth
            val useEnd = (it.endHour * 60 + it.endMin) * everyWidth

            // The light band goes down first so the hatched used ranges paint over it; the 6 px
            // start marker is drawn after the loop, on top of everything.
            drawGreen(canvas, useStart, useEnd)

            if (!CollectionUtils.listIsEmpty(useTimeList)) {
                for (bean in useTimeList!!) {
                    // Each used range is compared with the chosen one: parts outside it are gray
                    // and the overlap is red. For example, chosen 9:00–11:00 and used 8:00–10:00
                    // give gray up to 9:00 and red from 9:00 to 10:00.
                    val useStatrAllTime = (bean.startHour * 60 + bean.startMin) * everyWidth
                    val useEndAllTime = (bean.endHour * 60 + bean.endMin) * everyWidth
                    //用时范围在绿色区域左侧
                    if (useStatrAllTime < useStart) {
                        if (useEndAllTime < useStart) {
                            drawGray(canvas, useStatrAllTime, useEndAllTime)
                        } else if (useEndAllTime <= useEnd) {
                            //干涉情况
                            drawGray(canvas, useStatrAllTime, useStart - 1)
                            drawRed(canvas, useStart, useEndAllTime)
                        } else {
                            //超过绿线范围
                            //干涉情况
                            drawGray(canvas, useStatrAllTime, useStart - 1)
                            // Red is drawn up to the used range's end, and the next gray pass
                            // covers the part past useEnd, leaving red only over the chosen range.
                            drawRed(canvas, useStart, useEndAllTime)
                            drawGray(canvas, useEnd + 1, useEndAllTime)
                        }
                    } else if (useEndAllTime <= useEnd) {
                        //用时范围在绿色区域内部
                        drawRed(canvas, useStatrAllTime, useEndAllTime)
                    } else {
                        //用时范围在绿色区域右侧
                        if (useEndAllTime > useEnd) {
                            // Here the used range starts at or after the chosen start and ends
                            // after it; it overlaps only if it starts no later than useEnd.
                            if (useStatrAllTime <= useEnd) {
                                drawRed(canvas, useStatrAllTime, useEnd)
                                drawGray(canvas, useEnd + 1, useEndAllTime)
                            } else {
                                drawGray(canvas, useStatrAllTime, useEndAllTime)
                            }
                        }
                    }
                }
            }
            //绿色线条
            drawGreenLine(canvas, useStart, useStart + 6)
        }

        mPaint.color = lineColor
        // The stroke width is set again here because drawSlashBg leaves the shared Paint at 3.
        mPaint.strokeWidth = 2f
        // Separators are drawn at hour boundaries 1 to 23; the outer edges at 0 and 24 get none.
        for (i in 0 until timeCount) {
            if (i > 0) {
                canvas.drawLine((itemWidth * i).toFloat(), 0f, (itemWidth * i).toFloat(), itemHeight.toFloat(), mPaint)
            }
        }

        mPaint.strokeWidth = 4f
        if (!isFirstItem) {
            canvas.drawLine(0f, 0f, width.toFloat(), 0f, mPaint)
        }
    }


    private fun drawGreenLine(canvas: Canvas, useStart: Float, useEnd: Float) {
        mPaint.color = greenColor
        canvas.drawRect(useStart, 0f, useEnd, itemHeight.toFloat(), mPaint)
    }

    private fun drawGreen(canvas: Canvas, useStart: Float, useEnd: Float) {
        mPaint.color = noClashColor
        canvas.drawRect(useStart, 0f, useEnd, itemHeight.toFloat(), mPaint)
    }

    private fun drawRed(canvas: Canvas, useStart: Float, useEnd: Float) {
        drawSlashBg(canvas, useStart, useEnd, haveClashColor, haveClashSlashColor)
    }

    private fun drawGray(canvas: Canvas, useStart: Float, useEnd: Float) {
        drawSlashBg(canvas, useStart, useEnd, grayColor, graySlashColor)
    }

    /**
     * Fills the range, then hatches it with lines spaced xb = itemHeight / 10 apart, which is 5 px
     * for a 50 px row. The lines come in three groups: from the left edge, across the middle when
     * the range is wider than one column, and closing at the right edge.
     */
    private fun drawSlashBg(canvas: Canvas, useStart: Float, useEnd: Float, bgColor: Int, lineColor: Int) {
        mPaint.color = bgColor
        canvas.drawRect(useStart, 0f, useEnd, itemHeight.toFloat(), mPaint)

        //画斜线
        mPaint.strokeWidth = 3f
        mPaint.color = lineColor
        val xb = (itemHeight / 10.0).toFloat()
        val width = useEnd - useStart
        for (i in 1..10) {
            // A line from the left edge reaches the top at useStart + i * xb while that stays
            // within one column and within the range; otherwise it is cut off at useEnd.
            if (i * xb <= itemWidth && i * xb <= width) {
                canvas.drawLine(useStart, i * xb, useStart + i * xb, 0f, mPaint)
            } else {
                canvas.drawLine(useStart, i * xb, useEnd, i * xb - width, mPaint)
            }
        } //结束for循环
        if (width > itemWidth) {
            var i = 1
            // Middle lines step xb to the right, each spanning one column width from top to
            // bottom, as many as fit in width - itemWidth.
            while (i <= (width - itemWidth) / xb) {
                canvas.drawLine(useStart + itemWidth + i * xb, 0f, useStart + i * xb, itemHeight.toFloat(), mPaint)
                i++
            }
        }
        for (i in 1..10) {
            val left = if (width > itemWidth) {
                val removeHalf: Float = width - itemWidth
                // The closing group starts at width - itemWidth rounded down to a multiple of xb:
                // width 130, itemWidth 60 and xb 4 give 70 - 2, so left = useStart + 68.
                useStart + removeHalf - removeHalf % xb
            } else {
                useStart
            }
            // Stops once a line would start past useEnd on the bottom edge.
            if (i * xb > useEnd - left) {
                break
            }
            canvas.drawLine(left + i * xb, itemHeight.toFloat(), useEnd, itemHeight - (useEnd - left) + i * xb, mPaint)
        }
    }
}

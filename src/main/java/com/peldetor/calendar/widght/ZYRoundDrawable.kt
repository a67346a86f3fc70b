package com.peldetor.calendar.widght

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * 纯色圆角背景（可带边框）。各圆角与边框宽度以dp为单位。
 */
class ZYRoundDrawable private constructor(private val color: Int) {
    private var leftTopDp = 0
    private var rightTopDp = 0
    private var rightBottomDp = 0
    private var leftBottomDp = 0
    private var strokeWidthDp = 0
    private var frameColor = 0

    fun setAllRoundDp(dp: Int): ZYRoundDrawable {
        leftTopDp = dp
        rightTopDp = dp
        rightBottomDp = dp
        leftBottomDp = dp
        return this
    }

    fun setRightTopDp(dp: Int): ZYRoundDrawable {
        rightTopDp = dp
        return this
    }

    fun setRightBottomDp(dp: Int): ZYRoundDrawable {
        rightBottomDp = dp
        return this
    }

    fun setStrokeWidthDp(dp: Int): ZYRoundDrawable {
        strokeWidthDp = dp
        return this
    }

    fun setFrameColor(color: Int): ZYRoundDrawable {
        frameColor = color
        return this
    }

    fun build(): Drawable {
        val density = Resources.getSystem().displayMetrics.density
        val lt = leftTopDp * density
        val rt = rightTopDp * density
        val rb = rightBottomDp * density
        val lb = leftBottomDp * density
        return GradientDrawable().apply {
            // The drawable's own getColor() would shadow the field inside apply.
            setColor(this@ZYRoundDrawable.color)
            cornerRadii = floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb)
            if (strokeWidthDp > 0) {
                setStroke((strokeWidthDp * density).toInt(), frameColor)
            }
        }
    }

    companion object {
        @JvmStatic
        fun backGroundColor(color: Int): ZYRoundDrawable = ZYRoundDrawable(color)
    }
}

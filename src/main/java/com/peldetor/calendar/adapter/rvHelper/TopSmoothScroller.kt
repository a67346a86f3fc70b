/*
 * Smooth-scrolls a list so that the target item lines up with the start edge, on either axis.
 */
package com.peldetor.calendar.adapter.rvHelper

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 平滑滚动，目标项对齐到顶端
 */
class TopSmoothScroller : LinearSmoothScroller {

    constructor(context: Context?) : super(context) {}

    /**
     * 垂直方向对齐到起始位置
     */
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    /**
     * 水平方向对齐到起始位置
     */
    override fun getHorizontalSnapPreference(): Int {
        // -1 is the value of SNAP_TO_START, so horizontal lists align to the start just as
        // vertical ones do.
        return -1
    }
}

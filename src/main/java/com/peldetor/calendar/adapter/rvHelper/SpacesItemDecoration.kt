/*
 * Adds even gaps between the cells of a RecyclerView laid out by a GridLayoutManager. Each gap is
 * split between neighbouring cells' left and right offsets according to their column, and the
 * outer edges are either padded or left flush.
 */
package com.peldetor.calendar.adapter.rvHelper

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 矩阵间距修饰
 */
class SpacesItemDecoration : RecyclerView.ItemDecoration {

    /**
     * 间距
     */
    protected var mSpace = 8
    /**
     * 像素 是否包含边框
     */
    private var mIncludeEdge = false

    /**
     * 构造器
     * @param space 间隙
     */
    constructor(space: Int) {
        this.mSpace = space
    }

    /**
     * 构造器
     * @param space 间距
     * @param includeEdge 是否包含边纬
     */
    constructor(space: Int, includeEdge: Boolean) {
        this.mSpace = space
        this.mIncludeEdge = includeEdge
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Fails with an exception when the list uses another layout manager. The column math also
        // assumes that every item fills exactly one span.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val totalSpanCount = layoutManager.spanCount
        val position = parent.getChildLayoutPosition(view)
        val column = position % totalSpanCount
        if (mIncludeEdge) {
            // With a space of 8 and three spans, columns 0, 1 and 2 get left/right offsets of 8/2,
            // 6/5 and 3/8. Each inner gap then sums to 8, and both outer edges get 8.
            outRect.left = mSpace - column * mSpace / totalSpanCount
            outRect.right = (column + 1) * mSpace / totalSpanCount
            // item top
            if (position < totalSpanCount) {
                outRect.top = mSpace
            }
        } else {
            // With a space of 8 and three spans, the columns get left/right offsets of 0/6, 2/3
            // and 5/0. Inner gaps sum to 8 and the outer edges stay flush.
            outRect.left = mSpace * column / totalSpanCount
            outRect.right = mSpace - (column + 1) * mSpace / totalSpanCount
            if (position >= totalSpanCount) {
                outRect.top = mSpace
            }

        }
    }
}

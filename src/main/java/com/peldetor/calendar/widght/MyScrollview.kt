package com.peldetor.calendar.widght

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * 可监听水平滚动的ScrollView，用于表头与表格内容的联动
 */
class MyScrollview : HorizontalScrollView {

    private var mScrollChangedListener: OnScrollChangedListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setScrollChangedListener1(listener: OnScrollChangedListener?) {
        mScrollChangedListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        mScrollChangedListener?.onScrollChanged(l, t, oldl, oldt)
    }

    interface OnScrollChangedListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}

/*
 * Serves as the scrollable content under a CalendarLayout. It reports whether the attached
 * RecyclerView is scrolled to its top.
 */
package com.peldetor.calendar.widght.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.CalendarLayout

/**
 * 如果是RecyclerView 则 CalendarContentLayout的子布局 需要实现CalendarScrollView接口
 */
class ScrollCalendarContentLayout @kotlin.jvm.JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle), CalendarLayout.CalendarScrollView {
    private var mRecyclerView: RecyclerView? = null

    fun setmRecyclerView(recyclerView: RecyclerView?) {
        mRecyclerView = recyclerView
    }

    /**
     * Returns false while no RecyclerView is attached; otherwise true only at vertical offset 0.
     */
    override fun isScrollToTop(): Boolean {
        return mRecyclerView != null && mRecyclerView!!.computeVerticalScrollOffset() == 0
    }
}

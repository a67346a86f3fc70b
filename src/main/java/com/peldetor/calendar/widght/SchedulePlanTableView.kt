/*
 * Shows a schedule table made of a left list of rows, a header of 24 hour columns and a right grid
 * of rows, and keeps these parts aligned while they scroll. Vertical scrolling of either list is
 * replayed on the other list. While one list is moving, touch on the other list is turned off.
 * Horizontal scrolling of the header and of the bottom-right scroll view is mirrored both ways.
 * setDatas feeds the adapters and, after the next layout, scrolls the header so the chosen time
 * range is in view.
 */
package com.peldetor.calendar.widght

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.briroza.platform.framework.utils.ScreenUtils
import com.peldetor.calendar.adapter.SchedulePlanLeftAdapter
import com.peldetor.calendar.adapter.SchedulePlanRightAdapter
import com.peldetor.calendar.adapter.SchedulePlanRightHeaderAdapter
import com.peldetor.calendar.data.SchedulePlanModel
import com.peldetor.calendar.databinding.ViewSchedulePlanTableBinding
import com.peldetor.common.utils.TimeUtils

/**
 * @describe 日程安排-表格视图
 */
class SchedulePlanTableView : RelativeLayout {
    private lateinit var mBinding: ViewSchedulePlanTableBinding
    private lateinit var mListAdapter: SchedulePlanLeftAdapter
    private lateinit var mHeaderAdapter: SchedulePlanRightHeaderAdapter
    private lateinit var mRightListAdapter: SchedulePlanRightAdapter

    /**
     * 表头的列表data
     */
    private var mHeaderDataList: MutableList<String> = mutableListOf()
    /**
     * Replaced whole by setDatas; the same list goes to both row adapters, so left and right rows
     * match by index.
     */
    private var mDataList: List<SchedulePlanModel> = mutableListOf()

    /**
     * 可以左右滚动
     */
    private var canScrollLeft: Boolean = true
    private var canScrollRight: Boolean = true
    /**
     * Millisecond timestamps; jumpToPosition reads only their hour and minute.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    constructor(context: Context?) : super(context) {
        initView()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Passing this as the parent attaches the inflated layout directly to this view.
        mBinding = ViewSchedulePlanTableBinding.inflate(LayoutInflater.from(context),this)
        initRvs()
    }

    private fun initRvs() {
        mListAdapter = SchedulePlanLeftAdapter()
        mHeaderAdapter = SchedulePlanRightHeaderAdapter()
        mRightListAdapter = SchedulePlanRightAdapter()

        mBinding.rvListBottomLeft.adapter = mListAdapter
        mBinding.rvListRightHeader.adapter = mHeaderAdapter
        mBinding.rvListBottomRight.adapter = mRightListAdapter

        // Builds 24 labels from "00:00" to "23:00", zero-padding single digits, so 5 becomes
        // "05:00".
        for (i in 0..23) {
            if (i < 10) {
                mHeaderDataList.add("0$i:00")
            } else {
                mHeaderDataList.add("$i:00")
            }
        }
        mHeaderAdapter.setNewData(mHeaderDataList)

        //----------左侧列表的竖直滚动同步到右侧列表--------
        mBinding.rvListBottomLeft.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only forwards while this list is dragging or settling; the other list moved by
                // scrollBy stays idle, so its own listener does not echo the scroll back.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    mBinding.rvListBottomRight.scrollBy(dx, dy)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //滚动期间禁止右侧列表触摸
                canScrollRight = newState == RecyclerView.SCROLL_STATE_IDLE
                // Blocks touch on the right list until the left one goes idle, so the user cannot
                // drive both lists at once.
                mBinding.rvListBottomRight.setCanTouch(canScrollRight)
            }
        })

        //----------右侧列表的竖直滚动同步到左侧列表--------
        mBinding.rvListBottomRight.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    mBinding.rvListBottomLeft.scrollBy(dx, dy)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //滚动期间禁止左侧列表触摸
                canScrollLeft = newState == RecyclerView.SCROLL_STATE_IDLE
                // Mirrors the left-side lock: the left list takes no touch while the right list is
                // moving.
                mBinding.rvListBottomLeft.setCanTouch(canScrollLeft)
            }
        })

        //----------表头scrollview的水平滚动同步到底部右侧scrollview--------
        mBinding.svHeader.setScrollChangedListener1(object : MyScrollview.OnScrollChangedListener{
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // Moving the header carries the bottom grid with it, so jumpToPosition only needs
                // to scroll the header.
                mBinding.svBottomRight.scrollTo(l, t)
            }
        })

        //----------底部右侧scrollview的水平滚动同步到表头scrollview--------
        mBinding.svBottomRight.setScrollChangedListener1(object : MyScrollview.OnScrollChangedListener{
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                mBinding.svHeader.scrollTo(l, t)
            }
        })
    }

    fun setDatas(mDataList: List<SchedulePlanModel>, startTime:Long, endTime:Long) {
        this.startTime = startTime
        this.endTime = endTime
        this.mDataList = mDataList
        // Registered before the adapters get new data, so the jump runs on the layout pass that
        // follows.
        addTableObserver()
        mRightListAdapter.setChooseTime(startTime, endTime)
        mRightListAdapter.setNewData(mDataList)
        mListAdapter.setNewData(mDataList)
    }

    /**
     *  定位到起始与终止时间
     * */
    private fun addTableObserver() {
        mBinding.rvListBottomRight.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Width is 0 before the first layout; waiting avoids computing positions from zero
                // sizes. The listener removes itself after it runs once.
                if (mBinding.rvListBottomRight.width > 0) {
                    jumpToPosition()
                    mBinding.rvListBottomRight.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            }
        })

    }

    private fun jumpToPosition() {
        val screenW = mBinding.svBottomRight.width - ScreenUtils.dp2px(context,2f)
        // Header content width split into 24 hour columns, e.g. 2400 px gives 100 px per hour.
        val itemW = mBinding.svHeader.getChildAt(0).width /24.toDouble()  //每个小时的宽度
        val startTime = TimeUtils.millis2String(this.startTime,"HH:mm")
        val endTime = TimeUtils.millis2String(this.endTime,"HH:mm")
        val startH = startTime.split(":")[0].toFloat()
        val startM = startTime.split(":")[1].toFloat()
        val endH = endTime.split(":")[0].toFloat()
        val endM = endTime.split(":")[1].toFloat()

        val start = startH * itemW + (startM/60) * itemW
        // An end of 00:00 means the end of the day, so it maps to 24 columns instead of 0; e.g.
        // 09:30 with 100 px columns gives a start of 950.
        val end = if(endH==0f&&endM==0f) 24f * itemW else  ((endH* itemW) + (endM/60) * itemW)

        val width = end - start
        // If the range fits, it is centred: screen 1000, start 950, width 300 scrolls to 950 - 350
        // = 600. Otherwise the view scrolls to one hour before the start hour, so hour 9 scrolls
        // to 800.
        if(width<screenW){
            mBinding.svHeader.scrollTo(((start-(screenW-width)/2)).toInt(), 0)
        }else{
            mBinding.svHeader.scrollTo((startH * itemW - itemW).toInt(), 0)
        }
    }

}

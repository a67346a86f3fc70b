/*
 * Shows a two-way paged list of schedules, starting from the date passed in the intent, and merges
 * server batches with entries read from the device calendar. Each request goes through the
 * presenter with a date, a NetworkState and a sort id. Results arrive in syncWholeSchedulesNew,
 * which moves the date and sort-id window, adds matching system-calendar entries, splits and
 * reorders them through ScheduleDataHelper, and fills the adapter. Refresh prepends rows and
 * load-more appends them, and an empty page turns off that direction. Monitor and event-bus
 * messages patch rows in place or restart the list from mOriginalFirstDate.
 */
package com.peldetor.calendar.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.jallaza.base.BaseActivity
import com.jallaza.base.TopBar
import com.briroza.platform.common.utils.CollectionUtils
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.function.Action
import com.peldetor.calendar.CalendarConfigManager
import com.peldetor.calendar.R
import com.peldetor.calendar.ScheduleUtils
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.SystemCalendarUtils
import com.peldetor.calendar.adapter.ScheduleWholeAdapter
import com.peldetor.calendar.adapter.rvHelper.TopSmoothScroller
import com.peldetor.calendar.api.NetworkState
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.ScheduleDataHelper
import com.peldetor.calendar.data.ScheduleWholeBean
import com.peldetor.calendar.databinding.ActivityScheduleWholeBinding
import com.peldetor.calendar.monitor.ScheduleMonitor
import com.peldetor.calendar.other.SystemCalendarListener
import com.peldetor.calendar.presenter.ScheduleWholeContract
import com.peldetor.calendar.presenter.ScheduleWholePresenter
import com.peldetor.common.utils.TimeUtils
import com.peldetor.common.widget.BaseStateLayout
import com.peldetor.util.eventbus.EventMessage
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.functions.Consumer

class ScheduleWholeActivity : BaseActivity<ScheduleWholePresenter>(), ScheduleWholeContract.View {
    /**
     * Cursor sent with refresh and reload requests: the first non-empty sortId of the last init or
     * refresh batch. It is null until the first batch arrives, and resetAndRequestData sets it to
     * "".
     */
    private var mFirstSortId: String? = null
    /**
     * Cursor sent with load-more requests: the last non-empty sortId of the last init or loadMore
     * batch.
     */
    private var mLastSortId: String? = null
    /**
     * Set only after init results: true when today lies between the first and last displayed start
     * dates. checkTopBar uses it to choose between scrolling to today locally and requesting a new
     * list from today.
     */
    var mHasToday = false

    //锚点所在的position
    var mPosition = 0

    /**
     * Cache behind todayTime; a value of 1 or less means it has not been computed yet.
     */
    var toadyTime: Long = 0
    /**
     * Start date of the earliest loaded server item, used as the anchor for refresh and reload; it
     * begins as the intent's start_date, or 0 when the extra is absent.
     */
    private var mFirstDate: Long = 0
    /**
     * Date the list restarts from on reset; a REFRESH monitor event with a positive
     * updateStartTime replaces it.
     */
    private var mOriginalFirstDate: Long = 0
    /**
     * Start date of the last item of the latest init or loadMore batch; load-more requests from
     * it, and it is the lower bound of the system-calendar query for the next page.
     */
    private var mLastDate: Long = 0
    /**
     * Upper bound for system-calendar merges; for example, if a batch's end dates are 10, 30 and
     * 20, it is seeded with 20 and then raised to 30.
     */
    private var mCurMaxEndDate: Long = 0
    private lateinit var mTopBar: TopBar
    /**
     * One TopSmoothScroller is reused for every jump to today, so its target must be set again
     * before each start.
     */
    lateinit var linearSmoothScroller: LinearSmoothScroller
    lateinit var mBinding: ActivityScheduleWholeBinding
    lateinit var mAdapter: ScheduleWholeAdapter
    /**
     * The binding must exist before initTopBar and initData run, and mOriginalFirstDate is copied
     * before the first request so that later resets return to the intent's date.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityScheduleWholeBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        linearSmoothScroller = TopSmoothScroller(this)
        mFirstDate = intent.getLongExtra("start_date", 0)
        mOriginalFirstDate = mFirstDate
        initTopBar()
        initData()
    }

    override fun initPresenter(): ScheduleWholePresenter {
        return ScheduleWholePresenter(this)
    }

    /**
     * For event code 10000: if the local calendar is selected, permission group 7 is requested,
     * the system calendar is read again and the list is reloaded; otherwise observation stops,
     * system-calendar data is cleared and the list is reloaded.
     */
    override fun receiveEvent(message: EventMessage<out Any>?) {
        super.receiveEvent(message)
        if (message?.code == 10000) {
            if (CalendarConfigManager.checkLocalCalendarSelect()) {
                DynamicPermissionHelper.getInstance().requestPermissions(this, 7, object : Action {
                    override fun run() {
                        // Both the success and the error consumer reload, so the list is rebuilt
                        // even when reading the calendar fails.
                        SystemCalendarUtils.searchAllSystemCalendar(this@ScheduleWholeActivity).subscribe(Consumer { _: MutableList<ScheduleContentBean>? -> resetAndRequestData() }, Consumer { throwable: Throwable? -> resetAndRequestData() })
                    }
                }, null)
            } else {
                SystemCalendarListener.unRegisterObserver()
                SystemCalendarUtils.cleanSystemCalendar()
                resetAndRequestData()
            }
        }
    }

    /**
     * Restarts as an init request from the original date with an empty cursor. Both directions are
     * re-enabled because an earlier empty page may have disabled them; mLastDate is left alone,
     * since the init response sets it.
     */
    override fun resetAndRequestData() {
        mFirstDate = mOriginalFirstDate
        mFirstSortId = ""
        mPresenter.getWholeSchedules(mFirstDate, NetworkState.init, mFirstSortId)
        mBinding.rlContent.setEnableRefresh(true)
        mBinding.rlContent.setEnableLoadMore(true)
    }


    private fun initTopBar() {
        // The right image starts with no click listener; checkTopBar later gives it one or hides
        // it.
        mTopBar = TopBar.inflate(this)
                .title(R.string.schedule_whole_title)
                .leftImg(R.drawable.top_back_black, View.OnClickListener { onBackPressed() })
                .rightImg(R.drawable.ic_schedule_now, null)
                .rightSubImg(R.drawable.ic_schedule_search, View.OnClickListener { SkipActivityHelper.skipScheduleSearch() })
    }


    /**
     * 检查今日是否显示,及回到今日
     *
     * @param hasToday  是否存在当前日期
     * @param isSlideOut 是否滑走
     */
    private fun checkTopBar(hasToday: Boolean, isSlideOut: Boolean) {
        // Three cases. If today is loaded and scrolled away, tapping smoothly scrolls to
        // mPosition. If today is loaded and visible, the image is hidden. If today is not loaded,
        // tapping sends a new init request from today with an empty cursor, which replaces the
        // adapter contents.
        if (hasToday) {
            if (isSlideOut) {
                mTopBar.rightImg(R.drawable.ic_schedule_now, View.OnClickListener { view ->
                    linearSmoothScroller.targetPosition = mPosition
                    val layoutManager: RecyclerView.LayoutManager? = mBinding.rvContent.getLayoutManager()
                    layoutManager?.startSmoothScroll(linearSmoothScroller)
                })
            } else {
                mTopBar.hide(TopBar.RIGHT_IMG)
            }
        } else {
            mTopBar.rightImg(R.drawable.ic_schedule_now, View.OnClickListener { view ->
                mPresenter.getWholeSchedules(todayTime, NetworkState.init, "")
                mBinding.rlContent.setEnableRefresh(true)
                mBinding.rlContent.setEnableLoadMore(true)
            })
        }
    }

    /**
     * 获取今日时间
     */
    val todayTime: Long
        get() {
            // Computed once as the zero-time value of the current moment and then cached, so it
            // does not move forward while this activity stays alive past that day.
            if (toadyTime <= 1L) {
                toadyTime = ScheduleUtils.getTimeByZero(System.currentTimeMillis())
            }
            return toadyTime
        }

    private fun initData() {
        // A reload from the error or no-network view repeats the init request with the current
        // mFirstDate and mFirstSortId.
        mBinding.slContent.setLoadingResource(R.layout.layout_state_loading)
                .setEmptyResource(R.layout.layout_state_empty)
                .setErrorResource(R.layout.layout_state_error)
                .setNoNetResource(R.layout.layout_state_nonet).build()
                .setonReloadListener(object : BaseStateLayout.OnReloadListener {
                    override fun onReload() {
                        mPresenter.getWholeSchedules(mFirstDate, NetworkState.init, mFirstSortId)
                    }
                })
        //头部是否随内容一起移动
        mBinding.rlContent.setEnableHeaderTranslationContent(false)
        //刷新完成时不滚动列表显示新内容
        mBinding.rlContent.setEnableScrollContentWhenRefreshed(false)
        //关闭越界回弹
        mBinding.rlContent.setEnableOverScrollBounce(false)
        // Refresh results are prepended to the adapter, so the request is anchored at the earliest
        // loaded date and cursor.
        mBinding.rlContent.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                mPresenter.getWholeSchedules(mFirstDate, NetworkState.refresh, mFirstSortId)
            }
        })
        // Load-more results are appended, so the request is anchored at the last loaded date and
        // cursor.
        mBinding.rlContent.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                mPresenter.getWholeSchedules(mLastDate, NetworkState.loadMore, mLastSortId)
            }
        })
        mAdapter = ScheduleWholeAdapter(ArrayList())
        // On every scroll-state change, the visible range is checked against today's row and the
        // top bar's right image is updated.
        mBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (CollectionUtils.listIsEmpty(mAdapter.data)) {
                    return
                }
                val layoutManager: RecyclerView.LayoutManager? = recyclerView.getLayoutManager()
                if (layoutManager is LinearLayoutManager) {
                    val linearLayoutManager: LinearLayoutManager = layoutManager
                    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    //可见位置需在数据范围内
                    if (lastVisibleItemPosition < mAdapter.data.size && firstVisibleItemPosition < mAdapter.data.size &&
                            lastVisibleItemPosition >= 0 && firstVisibleItemPosition >= 0) {
                        //首末可见项都不是今日且今日位置不在可见范围内时显示回到今日
                        if (!TimeUtils.isToday(mAdapter.data[firstVisibleItemPosition].startDate)
                                && !TimeUtils.isToday(mAdapter.data[lastVisibleItemPosition].startDate)
                                && (firstVisibleItemPosition + 1 > mPosition || lastVisibleItemPosition <= mPosition)) {
                            checkTopBar(mHasToday, true)
                        } else {
                            checkTopBar(mHasToday, false)
                        }
                    }
                }
            }
        })
        val rlContent = mBinding.rlContent
        val rvContent = mBinding.rvContent
        rvContent.adapter = mAdapter
        // The first request also passes a true argument that the other calls do not pass.
        mPresenter.getWholeSchedules(mFirstDate, NetworkState.init, mFirstSortId, true)
    }

    /**
     * Only raises mCurMaxEndDate, never lowers it: with a current value of 100 and end dates 80,
     * 150 and 120, it becomes 150. The list must be non-null because of the !! assertion; the only
     * caller passes a non-empty batch.
     */
    private fun setMaxEndDate(bean: List<ScheduleContentBean?>?) {
        for (bean in bean!!) {
            if (bean!!.endDateLong > mCurMaxEndDate) {
                mCurMaxEndDate = bean.endDateLong
            }
        }
    }

    /**
     * Works in two phases. First, the server batch moves the date and cursor window, and
     * system-calendar entries for the matching span are added. Then the combined list is split,
     * merged into the adapter according to state, reordered for display, and today's index is
     * recomputed.
     */
    override fun syncWholeSchedulesNew(bean: List<ScheduleContentBean>?, state: NetworkState) {
        val systemCalendarBeans: MutableList<ScheduleContentBean> = ArrayList<ScheduleContentBean>()
        val mutable: MutableList<ScheduleContentBean>
        if (bean != null && !bean.isEmpty()) {
            systemCalendarBeans.clear()
            systemCalendarBeans.addAll(bean)
            // Seeded from the last item and then raised to the latest end date in this response.
            // Each non-empty init or loadMore response resets it, a refresh only raises it, and an
            // empty loadMore reuses the value from the last non-empty one.
            if (state != NetworkState.refresh) {
                mCurMaxEndDate = bean[bean.size - 1].endDateLong
            }
            setMaxEndDate(bean)
            when (state) {
                NetworkState.init -> {
                    //设置时间刻度
                    mFirstDate = bean[0].startDateLong
                    mLastDate = bean[bean.size - 1].startDateLong
                    // Init adds system-calendar entries between the first start date and the
                    // maximum end date of the batch.
                    mutable = SystemCalendarUtils.selectSingleDaySystemCalendarByTime(mFirstDate, mCurMaxEndDate)
                    if (mutable.isNotEmpty()) {
                        systemCalendarBeans.addAll(mutable)
                    }
                    setSortId(bean, true)
                    setSortId(bean, false)
                }
                NetworkState.refresh -> {
                    // The system-calendar span runs from the new batch's first start date to the
                    // old mFirstDate, so this query must run before mFirstDate is overwritten
                    // below.
                    mutable = SystemCalendarUtils.selectSingleDaySystemCalendarByTime(bean[0].startDateLong, mFirstDate)
                    if (mutable.isNotEmpty()) {
                        systemCalendarBeans.addAll(mutable)
                    }
                    mFirstDate = bean[0].startDateLong
                    setSortId(bean, true)
                }
                NetworkState.loadMore -> {
                    // Queries from the previous mLastDate to the maximum end date before mLastDate
                    // moves to this batch's last item.
                    mutable = SystemCalendarUtils.selectSingleDaySystemCalendarByTime(mLastDate, mCurMaxEndDate)
                    if (mutable.isNotEmpty()) {
                        systemCalendarBeans.addAll(mutable)
                    }
                    mLastDate = bean[bean.size - 1].startDateLong
                    setSortId(bean, false)
                }
                else -> {}
            }
        } else {
            // With an empty server page, system-calendar entries still fill the list. Init takes
            // every entry and disables both directions, refresh takes entries before mFirstDate
            // and disables refresh, and loadMore takes entries after mCurMaxEndDate and disables
            // load-more.
            when (state) {
                NetworkState.init -> {
                    mutable = SystemCalendarUtils.selectAllCalendar()
                    if (mutable.isNotEmpty()) {
                        systemCalendarBeans.addAll(mutable)
                    }
                    //置hasMore为false
                    mBinding.rlContent.setEnableRefresh(false)
                    mBinding.rlContent.setEnableLoadMore(false)
                }
                NetworkState.refresh -> {
                    mutable = SystemCalendarUtils.selectSystemCalendarBefore(mFirstDate)
                    if (mutable.isNotEmpty()) {
                        systemCalendarBeans.addAll(mutable)
                    }
                    mBinding.rlContent.setEnableRefresh(false)
                }
                NetworkState.loadMore -> {
                    mutable = SystemCalendarUtils.selectSystemCalendarAfter(mCurMaxEndDate)
                    if (mutable.isNotEmpty()) {
                        systemCalendarBeans.addAll(mutable)
                    }
                    mBinding.rlContent.setEnableLoadMore(false)
                }
                else -> {}
            }
        }
        // With nothing from either source, showEmpty handles the state; it also ends a running
        // refresh or load-more.
        if (systemCalendarBeans.size <= 0) {
            showEmpty(state)
            return
        }
        ScheduleDataHelper.getSplitSchedules(systemCalendarBeans, Consumer { data ->
            when (state) {
                // Init replaces the adapter contents, refresh inserts at index 0 and loadMore
                // appends, each ending its own spinner first.
                NetworkState.init -> {
                    mBinding.slContent.showContent()
                    mAdapter.data.clear()
                    mAdapter.data.addAll(data!!)
                }
                NetworkState.refresh -> {
                    mBinding.rlContent.finishRefresh(true)
                    mAdapter.data.addAll(0, data!!)
                }
                NetworkState.loadMore -> {
                    mBinding.rlContent.finishLoadMore(true)
                    mAdapter.data.addAll(data!!)
                }
                else -> {}
            }
            //恢复原始顺序
            val scheduleWholeList = ScheduleDataHelper.getDisplaySchedules(ScheduleDataHelper.invertScheduleWhole(mAdapter.data))
            mAdapter.replaceData(scheduleWholeList)
            mPosition = ScheduleDataHelper.getTodayPosition(mAdapter.data, todayTime)
            // Only init results decide mHasToday and the initial scroll. For example, with a first
            // date of 100, a last date of 300 and today at 200, mHasToday becomes true.
            if (state == NetworkState.init) {
                if (CollectionUtils.listIsEmpty(scheduleWholeList)) {
                    return@Consumer
                }
                val firstDate = scheduleWholeList[0].startDate
                val lastDate = scheduleWholeList[scheduleWholeList.size - 1].startDate //得到该段范围内的今天
                val today = todayTime
                mHasToday = firstDate <= today && lastDate >= today
                // Jumps to the last row; the delayed smoothScrollBy below then nudges the list by
                // one touch-slop distance.
                mBinding.rvContent.scrollToPosition(mAdapter.data.size - 1)
                val configuration: ViewConfiguration = ViewConfiguration.get(this@ScheduleWholeActivity)
                val scaledTouchSlop = configuration.scaledTouchSlop
                //稍后再按最小滑动距离微调一次滚动
                Handler().postDelayed(Runnable { mBinding.rvContent.smoothScrollBy(0, scaledTouchSlop) }, 17)
            }
        })
    }

    /**
     * If every sortId in the batch is empty, the field keeps its previous value, so the next
     * request reuses the older cursor.
     */
    private fun setSortId(dates: List<ScheduleContentBean>, isFirst: Boolean) {
        val size = dates.size
        if (isFirst) {
            //由上至下遍历,取第一个非空的sortId
            for (i in 0 until size) {
                val sortId = dates[i].sortId
                if (!TextUtils.isEmpty(sortId)) {
                    mFirstSortId = sortId
                    return
                }
            }
        } else {
            //由下至上遍历,取最后一个非空的sortId
            var i = size - 1
            while (i >= 0) {
                val sortId = dates[i].sortId
                if (!TextUtils.isEmpty(sortId)) {
                    mLastSortId = sortId
                    return
                }
                i--
            }
        }
    }

    /**
     * Init shows the empty view. Refresh and loadMore end their spinner as failed and disable that
     * direction until resetAndRequestData enables it again.
     */
    override fun showEmpty(state: NetworkState) {
        when (state) {
            NetworkState.init -> mBinding.slContent.showEmptyView()
            NetworkState.refresh -> {
                mBinding.rlContent.finishRefresh(false)
                //置hasMore为false
                mBinding.rlContent.setEnableRefresh(false)
            }
            NetworkState.loadMore -> {
                mBinding.rlContent.finishLoadMore(false)
                //置hasMore为false
                mBinding.rlContent.setEnableLoadMore(false)
            }
            else -> {}
        }
    }

    /**
     * Applies a single monitor change to the loaded rows without a new server request, except for
     * REFRESH.
     */
    override fun syncWholeSchedule(data: ScheduleMonitor.Data) {
        if (data == null) {
            return
        }
        when (data.type) {
            ScheduleMonitor.Type.DELETE -> {
                //删除
                val adapterData: MutableList<ScheduleWholeBean> = mAdapter.data
                var i = adapterData.size
                // Iterates backward so that removeAt does not shift rows that have not been
                // checked yet; every row with the matching realScheduleId is removed, then the
                // display list is rebuilt.
                while (--i >= 0) {
                    if (TextUtils.equals(adapterData[i].realScheduleId, data.id)) {
                        adapterData.removeAt(i)
                    }
                }
                mAdapter.replaceData(ScheduleDataHelper.getDisplaySchedules(adapterData))
            }
            ScheduleMonitor.Type.PROCESS -> {
                //进度
                val data1: MutableList<ScheduleWholeBean> = mAdapter.data
                // Updates complete on every matching row and then redraws the whole list, since
                // more than one row can share a realScheduleId.
                var i = data1.size
                while (--i >= 0) {
                    if (TextUtils.equals(data1[i].realScheduleId, data.id)) {
                        data1[i].complete = data.complete
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
            ScheduleMonitor.Type.REFRESH -> {
                // A non-positive updateStartTime keeps the previous restart date.
                if (data.updateStartTime > 0) {
                    mOriginalFirstDate = data.updateStartTime
                }
                resetAndRequestData()
            }
            else -> {}
        }
    }

    /**
     * Registering with the event bus is what lets receiveEvent get the calendar-selection message.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }
}

/*
 * Shows a month calendar above a list of schedule entries for the selected day. It also keeps
 * device calendar sync and two authentication prompts in step with user settings. onCreateView
 * builds the binding and the CalendarFragmentModel. onViewCreated subscribes to the model's
 * LiveData, asks for the schedule config, wires listeners and builds the adapter. Each onResume
 * refreshes today's date, loads the local calendar, requests the visible month and the selected
 * day, then checks the prompt. Later month changes reload only the month range, and day selections
 * reload only that day's list.
 */
package com.peldetor.calendar.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jallaza.base.BaseFragment
import com.jallaza.base.BasePresenter
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.briroza.platform.common.entities.BenchInfo
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.calendar.CalendarConfigManager
import com.peldetor.calendar.R
import com.peldetor.calendar.ScheduleUtils
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.SystemCalendarUtils
import com.peldetor.calendar.adapter.ScheduleAdapter
import com.peldetor.calendar.data.ScheduleWholeBean
import com.peldetor.calendar.databinding.FragmentScheduleLayoutBinding
import com.peldetor.calendar.other.SystemCalendarListener
import com.peldetor.calendar.viewmodel.CalendarFragmentModel
import com.peldetor.calendar.widght.MyHorizontalScrollView
import com.peldetor.common.AppManager
import com.peldetor.common.utils.CommonScheduleUtils
import com.peldetor.path.OaApp
import com.peldetor.util.eventbus.EventMessage
import io.reactivex.disposables.Disposable
import java.util.Date

/**
 * @description:    日程主界面类
 */
class ScheduleFragment : BaseFragment<BasePresenter<*>>(), View.OnClickListener {
    private lateinit var mBinding: FragmentScheduleLayoutBinding

    private lateinit var mAdapter: ScheduleAdapter

    private var mOutlookTipDialog: PeldetorAlertDialog? = null

    /**
     * Start bound of the visible month grid's first cell, paired with endTime for the month-wide
     * request in getCurrentMonthDate.
     */
    private var startTime: Long = 0

    private var endTime: Long = 0

    /**
     * Bounds of the selected day only; listStartTime is also handed to the full-list screen when
     * the footer is tapped.
     */
    private var listStartTime: Long = 0

    private var listEndTime: Long = 0

    private lateinit var mEmptyView: View

    private lateinit var skipSchedule: TextView

    private lateinit var emptyDayView: TextView

    private lateinit var emptyWeekView: TextView

    private lateinit var footerView: View

    /**
     * Set on the first loadLocalCalendar pass while the local calendar is selected, so later
     * resumes skip both the permission request and the search.
     */
    private var mHasRequestPermission = false

    /**
     * Holds only the search subscription started from the settings-change event, and is disposed
     * in onDestroy.
     */
    var disposable: Disposable? = null

    lateinit var viewModel: CalendarFragmentModel

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = FragmentScheduleLayoutBinding.inflate(inflater)
        viewModel = ViewModelProvider(this).get(
            CalendarFragmentModel::class.java
        )
        setStatusBar(mBinding.root)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData holds the observer back until the view lifecycle is started, so mAdapter is
        // already built by setAdapterEmptyAndFooterView below when this first runs. Only the first
        // value of the emitted map is shown.
        viewModel.bindDataLiveDate.observe(viewLifecycleOwner, Observer {
            val data = it.values.elementAt(0)
            mAdapter.setNewData(data)
        })
        viewModel.calendarPointLiveDate.observe(viewLifecycleOwner, Observer {
            mBinding.calendarView.setSchemeDate(it)
        })

        viewModel.clearCalendarPointLiveDate.observe(viewLifecycleOwner, Observer {
            mBinding.calendarView.clearSchemeDate()
        })

        // The config may arrive after onResume has already run its own check, so the prompt is
        // retried here, but only while the fragment is resumed, to avoid a dialog over another
        // screen.
        viewModel.requestConfigSuccessLiveDate.observe(viewLifecycleOwner, Observer {
            if (isResumed) {
                checkGeely()
            }
        })

        viewModel.getScheduleConfig()

        //初始化监听
        initViewListener()
        setAdapterEmptyAndFooterView()

        bindInitDate()
        val calendar = mBinding.calendarView.selectedCalendar
        setWeekOfYear(calendar)
    }

    private fun bindInitDate() {
        //绑定数据
        val curYear = mBinding.calendarView.curYear
        val curMonth = mBinding.calendarView.curMonth
        val yearMonth = getString(R.string.year_and_month, curYear, curMonth)
        mBinding.tvYearAndMonth.text = yearMonth
    }

    /**
     * The library Calendar uses 1-based months and java.util.Calendar uses 0-based ones, so month
     * 3 is set as index 2. The week number is then counted with weeks starting on Monday. The
     * label joins the month name and the week text.
     */
    fun setWeekOfYear(calendar: Calendar) {
        val year = calendar.year
        val month = calendar.month
        val day = calendar.day
        val c2 = java.util.Calendar.getInstance()
        c2.firstDayOfWeek = java.util.Calendar.MONDAY //设置每周第一天从周一开始
        c2.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)

        c2.set(year, month - 1, day)
        val week = c2.get(java.util.Calendar.WEEK_OF_YEAR)
        mBinding.tvCurWeek.text = "${getMonthStr(month)} ${getWeekStr(week)}"
    }

    private fun getMonthStr(month: Int): String {
        // Month 1 maps to the first array entry, month 12 to the twelfth.
        val array = context!!.resources.getStringArray(R.array.month_array)
        return array[month - 1]
    }

    private fun getWeekStr(week: Int): String {
        return getString(R.string.week_str, week)
    }

    override fun onResume() {
        super.onResume()
        // If the day rolled over while the fragment was paused, the calendar's own "today" is
        // stale. updateCurrentDate runs only when year, month or day differ.
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()

        val day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
        val month = calendar.get(java.util.Calendar.MONTH) + 1
        val year = calendar.get(java.util.Calendar.YEAR)
        if (day != mBinding.calendarView.curDay
            || month != mBinding.calendarView.curMonth
            || year != mBinding.calendarView.curYear
        ) {
            mBinding.calendarView.updateCurrentDate()
        }
        // The local calendar is loaded before the month and day data are requested.
        loadLocalCalendar()
        getAllDate()
        checkGeely()

    }

    private fun getAllDate() {
        getCurrentMonthDate()
        getSelectDay(mBinding.calendarView.selectedCalendar)
    }

    /**
     * Shown at most once per user: the per-user preference flag is written right after the first
     * show. The prompt also needs an empty enterprise token. The dialog is built once and reused,
     * and the isShowing check stops a second show over itself.
     */
    private fun checkGeely() {
        if (CalendarConfigManager.checkOutlookOpen().not()) {
            //服务端没有开启，才弹出提示框
            val userId = CommonHelper.getUserId()
            val hasShowTipDialog =
                MFSPHelper.getBoolean("outlook_calendar_tip" + userId, false)
            if (hasShowTipDialog.not() && TextUtils.isEmpty(CommonHelper.getGeelyToken())) {
                if (mOutlookTipDialog == null) {
                    mOutlookTipDialog =
                        PeldetorAlertDialog.Builder(requireActivity())
                            .setTitle(getString(R.string.dialog_tip_mind_title))
                            .setContent(getString(R.string.schedule_dialog_content_text))
                            .setCancel(getString(R.string.no_auth))
                            .setConfirm(getString(R.string.go_auth))
                            .setConfirmColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_27DFB0
                                )
                            )
                            .setConfirmListener { sweetAlertDialog, item ->
                                SkipActivityHelper.skipScheduleAddOutlookAccount("")
                            }
                            .create()
                }

                if (mOutlookTipDialog?.isShowing?.not() == true) {
                    mOutlookTipDialog?.show()
                }

                MFSPHelper.setBoolean("outlook_calendar_tip" + userId, true)

            }
        }
    }

    override fun receiveEvent(message: EventMessage<*>?) {
        super.receiveEvent(message)
        // 本地日历设置变更
        if (message?.code == 10000) {
            // The search needs calendar permission, so it runs only in the grant callback; its
            // subscription is kept so onDestroy can dispose it.
            if (CalendarConfigManager.checkLocalCalendarSelect()) {
                DynamicPermissionHelper.getInstance().requestPermissions(
                    requireActivity(),
                    7, {
                        disposable =
                            SystemCalendarUtils.searchAllSystemCalendar(requireContext())
                                .subscribe()
                    },
                    null
                )
            } else {
                SystemCalendarUtils.cleanSystemCalendar()
            }
        } else if (message?.code == 10004) {
            // 企业token失效，提示重新认证（每个用户只提示一次）
            val userId = CommonHelper.getUserId()
            val hasShowTipDialog =
                MFSPHelper.getBoolean("is_show_geely_token_expired_dialog" + userId, false)
            // The dialog is attached to the top activity rather than this fragment's host, since
            // the event can arrive while another screen is in front. A finishing or destroyed
            // activity is skipped because a dialog cannot be shown on it.
            val topActivity = AppManager.getInstance().topActivity

            if (hasShowTipDialog.not() && topActivity != null && !topActivity.isFinishing && !topActivity.isDestroyed) {
                // The flag is written before showing, so dismissing the dialog still counts as the
                // one allowed prompt.
                MFSPHelper.setBoolean("is_show_geely_token_expired_dialog" + userId, true)
                return PeldetorAlertDialog.Builder(topActivity)
                    .setTitle("用户认证")
                    .setContent("您的企业token已失效,重新认证即可获取Outlook日程数据与邮件通知")
                    .setCancel("暂不")
                    .setConfirm("绑定")
                    .setConfirmColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_27DFB0
                        )
                    )
                    .setConfirmListener { sweetAlertDialog, item ->
                        OaApp.gotoGeelyIdentifyActivity(BenchInfo().apply {
                            fromType = 2
                            uri = ""
                        })
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Uses the first and last cells of the current month's grid to form one time span, so the
     * model loads every entry shown in the grid with one request. Nothing is requested when the
     * list is null.
     */
    fun getCurrentMonthDate() {
        val curMonthCalendars = mBinding.calendarView.currentMonthCalendars
        curMonthCalendars?.let {
            val firstDayCalendar = it[0]
            startTime = ScheduleUtils.getTimeByLong(firstDayCalendar, true)

            val lastDayCalendar = it[it.size - 1]
            endTime = ScheduleUtils.getTimeByLong(lastDayCalendar, false)
            viewModel.getInitDateNew(startTime, endTime)
        }

    }

    /**
     * The same helper runs on a single day with both flag values, giving that day's start and end.
     * The calendar itself goes to the model along with the two bounds.
     */
    fun getSelectDay(calendar: Calendar) {
        listStartTime = ScheduleUtils.getTimeByLong(calendar, true)
        listEndTime = ScheduleUtils.getTimeByLong(calendar, false)
        viewModel.getScheduleNew(listStartTime, listEndTime, calendar)
    }

    private fun setAdapterEmptyAndFooterView() {
        //设置空布局以及尾布局
        val inflater = LayoutInflater.from(context)
        // Inflated with the RecyclerView as parent but not attached, so the views get the right
        // layout params and the adapter decides where to place them.
        mEmptyView = inflater.inflate(
            R.layout.item_schedule_empty_layout,
            mBinding.rvSchedule,
            false
        )
        emptyWeekView = mEmptyView.findViewById(R.id.tv_schedule_week)
        emptyDayView = mEmptyView.findViewById(R.id.tv_schedule_day)
        skipSchedule = mEmptyView.findViewById(R.id.tv_skip_create_schedule)
        // The empty view starts out showing today's weekday and day number; onCalendarSelect
        // rewrites both for each selected day.
        emptyWeekView.text = CommonScheduleUtils.getWeekDayStr(context, Date())
        val day = DateUtils.getDefaultCalendar().get(java.util.Calendar.DAY_OF_MONTH)
        emptyDayView.text = day.toString()
        skipSchedule.setOnClickListener(this)

        footerView = inflater.inflate(R.layout.layout_footer_look_schedule, mBinding.rvSchedule, false)
        footerView.setOnClickListener(this)
        val scheduleAdapter = ScheduleAdapter(ArrayList<ScheduleWholeBean>())
        scheduleAdapter.bindView(this)
        mBinding.rvSchedule.adapter = scheduleAdapter
        scheduleAdapter.emptyView = mEmptyView
        scheduleAdapter.setFooterView(footerView)
        // Keeps the header and footer visible while the empty view is shown, so the full-list
        // footer stays reachable on days with no entries.
        scheduleAdapter.setHeaderFooterEmpty(true, true)
        mAdapter = scheduleAdapter


        mBinding.customView.setOnHorizontalScrollListener(object : MyHorizontalScrollView.OnHorizontalScrollListener{
            // A swipe moves the selection by one day. java.util.Calendar rolls months and years
            // over, so day 1 of month 3 minus one day becomes the last day of month 2. The result
            // is converted back to a 1-based month for scrollToCalendar.
            override fun leftScroll() {
                val selectedCalendar = mBinding.calendarView.selectedCalendar
                val year = selectedCalendar.year
                val month = selectedCalendar.month
                val day = selectedCalendar.day

                val calendar = java.util.Calendar.getInstance()
                calendar.set(year,month - 1,day)

                //上一天
                calendar.add(java.util.Calendar.DATE,-1)
                //滚动到该日期
                mBinding.calendarView.scrollToCalendar(calendar[java.util.Calendar.YEAR],calendar[java.util.Calendar.MONTH] + 1,calendar[java.util.Calendar.DAY_OF_MONTH])
            }

            // The same as leftScroll but one day forward, so the last day of month 12 becomes day
            // 1 of month 1 in the next year.
            override fun rightScroll() {
                val selectedCalendar = mBinding.calendarView.selectedCalendar
                val year = selectedCalendar.year
                val month = selectedCalendar.month
                val day = selectedCalendar.day

                val calendar = java.util.Calendar.getInstance()
                calendar.set(year,month - 1,day)

                //下一天
                calendar.add(java.util.Calendar.DATE,1)
                //滚动到该日期
                mBinding.calendarView.scrollToCalendar(calendar[java.util.Calendar.YEAR],calendar[java.util.Calendar.MONTH] + 1,calendar[java.util.Calendar.DAY_OF_MONTH])
            }


        })

    }

    private fun initViewListener() {
        mBinding.ivCreateSchedule.setOnClickListener(this)
        mBinding.ivSearch.setOnClickListener(this)
        mBinding.ivSet.setOnClickListener(this)
        mBinding.calendarStretch.setOnClickListener(this)
        mBinding.ivCurrentDay.setOnClickListener(this)

        //绑定监听
        mBinding.calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            // Only the month range is reloaded here; the day list follows from the select
            // listener.
            override fun onMonthChange(year: Int, month: Int) {
                val yearMonth = getString(R.string.year_and_month, year, month)
                mBinding.tvYearAndMonth.text = yearMonth
                getCurrentMonthDate()
            }
        })

        mBinding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {
            }

            // Each selection updates the week label and the empty view's date, then requests that
            // day's list. The jump-to-today button is hidden only when the selected date equals
            // the calendar's current day.
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                setWeekOfYear(calendar)
                if (mBinding.calendarView.curDay == calendar.day && mBinding.calendarView.curMonth == calendar.month
                    && mBinding.calendarView.curYear == calendar.year) {
                    mBinding.ivCurrentDay.visibility = View.GONE
                } else {
                    mBinding.ivCurrentDay.visibility = View.VISIBLE
                }
                emptyWeekView.text = ScheduleUtils.getWeekDayStr(context!!, calendar)
                emptyDayView.text = calendar.day.toString()
                getSelectDay(calendar)
            }

        })

        mBinding.llContent.setmRecyclerView(mBinding.rvSchedule)
    }

    /**
     * Runs on every resume. While the local calendar is selected, only the first pass requests
     * permission, registers the content observer and searches. Without permission, that work runs
     * only after the grant. The hasRegisterObserver checks prevent a second registration. When the
     * setting is off, synced data is cleared and the observer is removed each time.
     */
    private fun loadLocalCalendar() {
        if (CalendarConfigManager.checkLocalCalendarSelect()) {
            if (mHasRequestPermission.not()) {
                mHasRequestPermission = true
                if (CalendarConfigManager.hasCalendarPermission().not()) {
                    DynamicPermissionHelper.getInstance().requestPermissions(
                        requireActivity(),
                        7,
                        {
                            if (SystemCalendarListener.hasRegisterObserver().not()) {
                                SystemCalendarListener.registerObserver()
                            }
                            SystemCalendarUtils.searchAllSystemCalendar(requireContext())
                                .subscribe()
                        },
                        null)
                } else {
                    if (SystemCalendarListener.hasRegisterObserver().not()) {
                        SystemCalendarListener.registerObserver()
                    }
                    SystemCalendarUtils.searchAllSystemCalendar(requireContext()).subscribe()
                }

            }
        } else {
            SystemCalendarUtils.cleanSystemCalendar()
            SystemCalendarListener.unRegisterObserver()
        }
    }

    override fun onClick(v: View) {
        // Views are matched by equality, so the toolbar create button and the empty view's link
        // share one branch and both open creation at the selected date.
        when (v) {
            mBinding.ivCreateSchedule, skipSchedule -> {
                val calendar = mBinding.calendarView.selectedCalendar
                SkipActivityHelper.skipScheduleCreateByDate(
                    ScheduleUtils.getCalendarViewTime(
                        calendar
                    )
                )
            }
            mBinding.ivSearch -> {
                SkipActivityHelper.skipScheduleSearch()
            }
            mBinding.calendarStretch -> {
                if (mBinding.calendarLayout.isExpand) {
                    mBinding.calendarLayout.shrink()
                } else {
                    mBinding.calendarLayout.expand()
                }
            }
            mBinding.ivCurrentDay -> {
                mBinding.calendarView.scrollToCurrent()
            }
            footerView -> {
                // Opens the whole list from the selected day's start bound set in getSelectDay.
                SkipActivityHelper.skipScheduleWhole(listStartTime)
            }
            mBinding.ivSet -> {
                SkipActivityHelper.skipScheduleSet()
            }
        }
    }

    /**
     * Disposing the stored subscription and dismissing the reused dialog keeps neither alive past
     * the fragment; nulling the field lets checkGeely build a new one on a later instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        mOutlookTipDialog?.dismiss()
        mOutlookTipDialog = null
    }
}

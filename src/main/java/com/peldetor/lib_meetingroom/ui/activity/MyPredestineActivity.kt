/*
 * Shows the meeting room bookings for one chosen day and lets the user change the day from a date
 * picker opened by tapping the toolbar title. onMVVMCreated builds the picker and toolbar, then
 * the list, then the ViewModel observer, and only then sends the first request. startTime is the
 * state they share: the title, the picker's opening date and every request all read it. Choosing a
 * date in the picker updates startTime, rewrites the title and requests again. Two event bus codes
 * also trigger a reload for the day already shown.
 */
package com.peldetor.lib_meetingroom.ui.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.view.pickerview.TimePickerView
import com.peldetor.common.utils.TimeUtils
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.databinding.ActMyPredestineBinding
import com.peldetor.lib_meetingroom.model.MeetingRoomSystemItemModel
import com.peldetor.lib_meetingroom.ui.adapter.MyPredestineAdapter
import com.peldetor.lib_meetingroom.vm.MyPredestineVM
import com.peldetor.path.LibCalendar
import com.peldetor.provide.ICalendarProvider
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibMeetingRoom

@Route(path = LibMeetingRoom.activity_my_predestine)
class MyPredestineActivity : BaseMVVMActivity<ActMyPredestineBinding, MyPredestineVM>(),
    TimePickerView.OnTimeSelectListener {
    /**
     * Epoch milliseconds of the day shown; it is 0 until initToolBar sets it, so requests must not
     * run before that.
     */
    private var startTime = 0L
    private var datePicker: TimePickerView? = null
    lateinit var toolBar: CommonToolBar
    lateinit var adapter: MyPredestineAdapter

    /**
     * The order matters: initToolBar sets startTime before requestData reads it, and initRv
     * creates the lateinit adapter before the observer can call setNewData on it.
     */
    override fun onMVVMCreated() {
        EventBusUtil.registerAutoUnRegister(this)
        initToolBar()
        initRv()
        initViewModel()
        requestData()
    }

    private fun initViewModel() {
        vm.meetingRoomData.observe(this, Observer {
            // A null or empty result hides the list and shows the empty-state layout; the adapter
            // is not cleared, so old rows stay in it but hidden.
            if (it.isNullOrEmpty()) {
                bindViews.noDataLayout.visibility = View.VISIBLE
                bindViews.rv.visibility = View.GONE
            } else {
                bindViews.noDataLayout.visibility = View.GONE
                bindViews.rv.visibility = View.VISIBLE
                adapter.setNewData(it)
            }
        })
    }

    private fun initRv() {
        val noData = bindViews.noDataLayout.findViewById<TextView>(R.id.no_data_text)
        noData.text = getString(R.string.no_meeting_room_order2)
        bindViews.rv.layoutManager = LinearLayoutManager(this)
        adapter = MyPredestineAdapter()
        bindViews.rv.adapter = adapter
        // The tapped row's data is cast to MeetingRoomSystemItemModel, and its scheduleId and
        // outLookId go to the calendar provider, which is fetched through router navigation on
        // every click.
        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.data[position] as MeetingRoomSystemItemModel
            (LibCalendar.getCalendarProvider().navigation() as ICalendarProvider).skipScheduleDetail(model.scheduleId, model.outLookId)
        }
    }

    private fun initToolBar() {
        // Only the first three of the six column flags are on, so the picker lists three columns;
        // the picker is built once and reused by clickTitle.
        val pv =
            TimePickerView.Builder(this, this)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setContentSize(18).setTitleSize(17)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .setTitleColor(resources.getColor(R.color.text_color_1))
                .setSubmitColor(resources.getColor(R.color.text_color_1))
                .setCancelColor(resources.getColor(R.color.text_color_1))
                .setLineSpacingMultiplier(2f)
                .isCyclic(true)
                .build()
        datePicker = pv
        val calendar = DateUtils.getDefaultCalendar()
        startTime = calendar.timeInMillis
        val time = TimeUtils.millis2String(startTime, "MM月dd日")
        val toBar = setToolBar(CommonToolBar::class.java)
        toolBar = toBar
        toolBar.setBackAction {
            finish()
        }
        val tvTitle = toolBar.findViewById<TextView>(R.id.toolBar_Title)
        // setCompoundDrawables uses the drawable's own bounds, unlike the WithIntrinsicBounds
        // variant, so without setBounds the arrow would be drawn with zero size.
        val drawable = resources.getDrawable(R.drawable.file_type_drop)
        drawable.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        tvTitle.compoundDrawablePadding = ScreenUtils.dp2px(this, 5f)
        tvTitle.setCompoundDrawables(null, null, drawable, null)
        tvTitle.text = time
        tvTitle.setOnClickListener {
            clickTitle()
        }
    }

    /**
     * Opens the single picker positioned on the day currently shown; if the picker was never
     * built, nothing happens.
     */
    internal fun clickTitle() {
        val calendar = DateUtils.getDefaultCalendar()
        calendar.timeInMillis = startTime
        datePicker?.let {
            it.setDate(calendar)
            it.show()
        }
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // A null date keeps the previous day, but the title is still rewritten and the data
        // requested again.
        startTime = date?.time ?: startTime
        val timeStr = TimeUtils.millis2String(startTime, "MM月dd日")
        toolBar.setTitle(timeStr)
        requestData()
    }

    private fun requestData() {
        vm.requestData(startTime)
    }

    /**
     * Runs on the main thread because it calls into the ViewModel for the current startTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBus(message: EventMessage<*>?) {
        if (message != null) {
            // Only codes 10002 and 10003 reload, passing false as the second argument; a null
            // message or any other code is ignored.
            if (message.code == 10002 || message.code == 10003) {
                vm.requestData(startTime, false)
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun showStatus(): Boolean {
        return true
    }
}

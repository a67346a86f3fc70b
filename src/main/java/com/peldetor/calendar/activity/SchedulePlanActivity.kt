/*
 * Lets the user adjust a schedule's start and end times while viewing members' plans for that
 * range, and hands the new range back to the caller. Start, end, member list, all-day flag and
 * schedule id arrive as intent extras. Each range change comes from the start/end time view or the
 * date picker, updates the fields and asks the view model for plan data again; the date picker
 * path also runs formatTime first. The view model answers through two LiveData streams: one drives
 * the clash banner, the other is filtered and given to the table.
 */
package com.peldetor.calendar.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.briroza.platform.common.utils.CollectionUtils
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.view.pickerview.TimePickerView
import com.peldetor.calendar.R
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.calendar.data.SchedulePlanModel
import com.peldetor.calendar.databinding.ActivitySchedulePlanBinding
import com.peldetor.calendar.viewmodel.SchedulePlanViewModel
import com.peldetor.common.utils.TimeUtils
import com.peldetor.common.widget.StartAndEndTimeView

import java.util.Calendar
import java.util.Date

class SchedulePlanActivity : BaseActivity<BasePresenter<*>>(), TimePickerView.OnTimeSelectListener {
    private lateinit var mBinding: ActivitySchedulePlanBinding

    private var startTime: Long = 0
    private var endTime: Long = 0
    private lateinit var topbar: TopBar
    private var datePicker: TimePickerView? = null
    private var userList: List<ScheduleMemberBean>? = null
    private var isAllDay: Boolean = false
    private var scheduleId: String = ""
    private lateinit var viewModel: SchedulePlanViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySchedulePlanBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // getLong yields 0 when the key is absent; the elvis only covers a missing extras bundle.
        startTime = intent?.extras?.getLong("start_time") ?: 0L
        endTime = intent?.extras?.getLong("end_time") ?: 0L
        // Unchecked cast; a missing key gives null, which is passed unchanged to every
        // requestPlanData call.
        userList = intent?.extras?.getSerializable("user_ids") as List<ScheduleMemberBean>?
        isAllDay = intent?.extras?.getBoolean("is_all_day") ?: false
        scheduleId = intent?.extras?.getString("schedule_id") ?: ""

        // The view model is needed by the request below and by the time view callback. initViews
        // runs before the request so formatTime has already clamped endTime.
        initViewModel()
        initViews()
        viewModel.requestPlanData(userList, startTime, endTime, scheduleId)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(SchedulePlanViewModel::class.java)

        // A non-empty clash list shows the banner, with the names joined by "、" into the string
        // resource. An empty list hides it.
        viewModel.clashMemberLiveData.observe(this, { list ->
            if (!CollectionUtils.listIsEmpty(list)) {
                mBinding.flPlanDetailClash.visibility = View.VISIBLE
                mBinding.tvDetailClash.text = getString(
                    R.string.schedule_clash_people,
                    list.joinToString("、")
                )
            } else {
                mBinding.flPlanDetailClash.visibility = View.GONE
            }
        })

        // Each member result goes through filterClash and filterSameDayData, the latter with the
        // current startTime, before the same list reaches the table.
        viewModel.memberLiveData.observe(this, { list ->
            viewModel.filterClash(list)
            viewModel.filterSameDayData(list, startTime)
            setDatas(list)
        })
    }

    /**
     * Recomputes endTime from startTime. All-day takes the all-day end of the start's day. A
     * day-only change (onlyChangeDay) moves the end onto the start's day, keeping its time of day,
     * or to the all-day end when it sits exactly at midnight.
     * Otherwise the end is clamped so it never passes the start day's all-day end.
     */
    private fun formatTime(onlyChangeDay: Boolean) {
        if (isAllDay) {
            val calendar = DateUtils.getDefaultCalendar()
            calendar.timeInMillis = startTime
            StartAndEndTimeView.formatAllDayEndTime(calendar)
            endTime = calendar.timeInMillis
        } else {
            val startC = DateUtils.getDefaultCalendar()
            startC.timeInMillis = startTime
            if (onlyChangeDay) {
                val endC = DateUtils.getDefaultCalendar()
                endC.timeInMillis = endTime
                // Example: an end at exactly 00:00:00.000 is treated as a day boundary, so it
                // becomes the all-day end of the new start day. An end at 14:30 keeps 14:30 but
                // takes the start's year, month and day.
                if (endC.get(Calendar.HOUR_OF_DAY) == 0 && endC.get(Calendar.MINUTE) == 0 && endC.get(
                        Calendar.SECOND
                    ) == 0 && endC.get(Calendar.MILLISECOND) == 0
                ) {
                    StartAndEndTimeView.formatAllDayEndTime(startC)
                    endTime = startC.timeInMillis
                } else {
                    endC.set(startC.get(Calendar.YEAR), startC.get(Calendar.MONTH), startC.get(Calendar.DAY_OF_MONTH))
                    endTime = endC.timeInMillis
                }
            } else {
                StartAndEndTimeView.formatAllDayEndTime(startC)
                // This only shortens the range. Example: start 09:00 on day D and end 10:00 on D+1
                // gives D's all-day end. An earlier end is left as is.
                if (endTime > startC.timeInMillis) {
                    endTime = startC.timeInMillis
                }
            }
        }

        // Every recompute pushes the all-day flag and the resulting range back into the time view.
        mBinding.timePickview.setDate(isAllDay, startTime, endTime)
    }

    private fun initViews() {
        initTopBar()
        // Clamps the end read from the extras to the start day before the first request.
        formatTime(false)
        // Time taps are allowed only when the schedule is not all-day.
        mBinding.timePickview.setCanClickTime(!isAllDay)
        // 设置滚轮类型 年月日时分秒
        mBinding.timePickview.setPickType(booleanArrayOf(false, false, false, true, true, false))
        mBinding.timePickview.setTimeCallback(object : StartAndEndTimeView.TimeViewCallback {
            override fun timeCallBack(
                isSecondRemind: Boolean,
                startTime: Long,
                endTime: Long,
                isStartRemind: Boolean,
                isEndRemind: Boolean,
                isOther: Boolean
            ) {
                // The callback parameters shadow the fields, so the qualified receiver is needed
                // to store them. The remind and other flags are ignored.
                this@SchedulePlanActivity.startTime = startTime
                this@SchedulePlanActivity.endTime = endTime
                viewModel.requestPlanData(userList, this@SchedulePlanActivity.startTime, this@SchedulePlanActivity.endTime, scheduleId)
            }
        }, false)

        // 时间滚轮
        datePicker = TimePickerView.Builder(this, this)
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .setContentSize(18)
            .setTitleSize(17)
            .setTitleText(getString(R.string.choose_date))
            .setOutSideCancelable(true)
            .setTitleColor(resources.getColor(R.color.text_color_1))
            .setSubmitColor(resources.getColor(R.color.text_color_1))
            .setCancelColor(resources.getColor(R.color.text_color_1))
            .setLineSpacingMultiplier(2f)
            .isCyclic(true)
            .build()
    }

    private fun initTopBar() {
        // The title shows the start's month and day; onTimeSelect rewrites it with the same
        // pattern.
        val str = TimeUtils.millis2String(startTime, "MM月dd日")
        topbar = TopBar.inflate(this).title(str)
            .rightText(R.string.confirm, {
                // Compares against the original extras, read with the same 0 default. An unchanged
                // range finishes without setResult, so the caller gets the default canceled
                // result.
                val startTimeOld = intent?.extras?.getLong("start_time") ?: 0L
                val endTimeOld = intent?.extras?.getLong("end_time") ?: 0L
                if (startTime == startTimeOld && endTime == endTimeOld) {
                    finish()
                    return@rightText
                }
                // This local shadows the activity's intent property.
                val intent = Intent()
                intent.putExtra("start_time", startTime)
                intent.putExtra("end_time", endTime)
                setResult(Activity.RESULT_OK, intent)
                finish()
            })
            .hide(TopBar.LEFT_IMG)
            .titleWithRightImg(str, R.drawable.file_type_drop, {
                clickTitle()
            })
            .leftText(R.string.cancel, {
                finish()
            })

        //更改按钮样式
        val rightTextView = mBinding.topBar.findViewById<TextView>(R.id.right_text)
        // Restyled only when the top bar contains the right text view.
        if (rightTextView != null) {
            rightTextView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            rightTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            rightTextView.setBackgroundResource(R.drawable.shape_7bf8d8_corner19)
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        }
        initStatus0()
    }

    private fun setDatas(mDataList: List<SchedulePlanModel>) {
        // The table gets the current range along with the list.
        mBinding.tableView.setDatas(mDataList, startTime, endTime)
    }


    fun clickTitle() {
        // The picker opens on the current start day.
        val calendar = DateUtils.getDefaultCalendar()
        calendar.timeInMillis = startTime
        datePicker?.setDate(calendar)
        datePicker?.show()
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // A null date keeps the current start.
        startTime = date?.time ?: startTime
        val str = TimeUtils.millis2String(date?.time ?: startTime, "MM月dd日")
        (mBinding.topBar.findViewById<View>(R.id.top_bar_title) as TextView).text = str
        // Day-only change: the end moves onto the new day as formatTime describes, and then plans
        // are requested for the new range.
        formatTime(true)
        viewModel.requestPlanData(userList, startTime, endTime, scheduleId)
    }
}

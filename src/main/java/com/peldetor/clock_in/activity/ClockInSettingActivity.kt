/*
 * Shows and saves the clock-in settings: two switches, a reminder-repeat screen, and six times
 * (two reminders plus start and end of the on-duty and off-duty auto windows). onCreate wires the
 * LocationSettingViewModel into the data binding and starts the config load. Each time
 * clockInConfigResult emits, the observer re-installs click handlers that open the single shared
 * pvTime picker, pre-set to that field's stored time. The picker's callback works out which field
 * was tapped from the view passed to show, updates the config bean and saves it through
 * setClockInConfig. Auto-window times are saved only when checkTime confirms start is before end.
 */
package com.peldetor.clock_in.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.briroza.platform.framework.core.ViewModelFactory
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.view.pickerview.TimePickerView
import com.peldetor.clock_in.R
import com.peldetor.clock_in.databinding.ActivityClockInSettingBinding
import com.peldetor.clock_in.location_utils.LocationUtilsProvide
import com.peldetor.clock_in.view.AutoClockTimeChooseView
import com.peldetor.clock_in.viewModel.LocationSettingViewModel
import com.peldetor.common.widget.ios_switch.IosSwitch

const val WEEKDAY_RESQUEST_CODE = 10001

/**
 * 设置使用得activity
 */
class ClockInSettingActivity : BaseActivity<BasePresenter<*>>() {
    /**
     * Six flags for setType, one per picker column; only the fourth and fifth are true, so only
     * those two columns are shown.
     */
    private val timeViewtype = booleanArrayOf(false, false, false, true, true, false)

    lateinit var pvTime: TimePickerView

    lateinit var databinding: ActivityClockInSettingBinding
    lateinit var locationSettingViewModel: LocationSettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding = ActivityClockInSettingBinding.inflate(layoutInflater)
        locationSettingViewModel = ViewModelFactory.create(LocationSettingViewModel::class.java)
        locationSettingViewModel.context = this
        // LiveData delivers only to observers that are at least STARTED, so this runs after
        // setContentView and findViewById can resolve the views.
        locationSettingViewModel.clockInConfigResult.observe(this) {
            showTimePick(findViewById<RelativeLayout>(R.id.rl_on_notify), it.onDutyRemind)
            showTimePick(findViewById<RelativeLayout>(R.id.rl_end_notify), it.offDutyRemind)
            showTimePick(findViewById<AutoClockTimeChooseView>(R.id.on_start_time), it.onDutyAutoStart)
            showTimePick(findViewById<AutoClockTimeChooseView>(R.id.on_end_time), it.onDutyAutoEnd)
            showTimePick(findViewById<AutoClockTimeChooseView>(R.id.off_end_time), it.offDutyAutoEnd)
            showTimePick(findViewById<AutoClockTimeChooseView>(R.id.off_start_time), it.offDutyAutoStart)
        }
        databinding.viewmodel = locationSettingViewModel
        databinding.lifecycleOwner = this
        setContentView(databinding.root)
        initTopBar()
        initTimePickerView()
        initView()
    }

    private fun initView() {
        // The auto switch saves with the argument false, while the notify switch below uses the
        // default; both change the loaded bean in place and do nothing to it if no config has
        // arrived yet.
        findViewById<IosSwitch>(R.id.sw_auto).setOnToggleListener(object : IosSwitch.OnToggleListener {
            override fun onSwitchChangeListener(isCheck: Boolean) {
                locationSettingViewModel.clockInConfigResult.value?.autoFlag =
                    if (isCheck) 1 else 0
                locationSettingViewModel.setClockInConfig(false)
            }
        })

        findViewById<IosSwitch>(R.id.sw_notify).setOnToggleListener(object : IosSwitch.OnToggleListener {
            override fun onSwitchChangeListener(isCheck: Boolean) {
                locationSettingViewModel.clockInConfigResult.value?.remindMessageFlag =
                    if (isCheck) 1 else 0
                locationSettingViewModel.setClockInConfig()
            }
        })

        // Loads the config; the result comes back through clockInConfigResult, whose observer sets
        // up the time fields.
        locationSettingViewModel.getClockInConfig()
        findViewById<RelativeLayout>(R.id.rl_notify_repeat).setOnClickListener {
            startActivityForResult(
                Intent(
                    this@ClockInSettingActivity,
                    RemindRepeatSettingActivity::class.java
                ), 10001
            )
        }
    }

    private fun initTopBar() {
        // 5 shl 1 evaluates to 10, which is the value passed to hide.
        TopBar.inflate(this@ClockInSettingActivity).title(R.string.clock_in_setting)
            .hide(5 shl 1).leftImg(R.drawable.top_back_black, View.OnClickListener { finish() })
    }

    private fun initTimePickerView() {
        pvTime = TimePickerView.Builder(
            this,
            TimePickerView.OnTimeSelectListener { date, v ->
                val currentTime = LocationUtilsProvide.getTime(date)
                // The only click handlers that open this picker are installed by the
                // clockInConfigResult observer, so a value has already been delivered when a time
                // is picked.
                val clockInConfigBean = locationSettingViewModel.clockInConfigResult.value!!
                // v is the view given to pvTime.show in showTimePick, which is how one shared
                // picker tells the six fields apart.
                if (v == findViewById<RelativeLayout>(R.id.rl_on_notify)) {
                    clockInConfigBean.onDutyRemind = currentTime
                    locationSettingViewModel.setClockInConfig()
                } else if (v == findViewById<RelativeLayout>(R.id.rl_end_notify)) {
                    clockInConfigBean.offDutyRemind = currentTime
                    locationSettingViewModel.setClockInConfig()
                } else if (v == findViewById<AutoClockTimeChooseView>(R.id.on_start_time)) {
                    // The new start is checked against the stored end. If the end is null, let
                    // yields null, which is not true, so the choice is rejected with a toast.
                    if (clockInConfigBean.onDutyAutoEnd?.let { checkTime(currentTime, it) } == true) {
                        clockInConfigBean.onDutyAutoStart = currentTime
                        locationSettingViewModel.setClockInConfig(false)
                    } else {
                        ToastUtils.showToast(getString(R.string.time_set_error))
                    }
                } else if (v == findViewById<AutoClockTimeChooseView>(R.id.on_end_time)) {
                    // This mirrors the start case: the stored start must come strictly before the
                    // new end.
                    if (clockInConfigBean.onDutyAutoStart?.let { checkTime(it, currentTime) } == true) {
                        clockInConfigBean.onDutyAutoEnd = currentTime
                        locationSettingViewModel.setClockInConfig(false)
                    } else {
                        ToastUtils.showToast(getString(R.string.time_set_error))
                    }
                } else if (v == findViewById<AutoClockTimeChooseView>(R.id.off_end_time)) {
                    if (clockInConfigBean.offDutyAutoStart?.let { checkTime(it, currentTime) } == true) {
                        clockInConfigBean.offDutyAutoEnd = currentTime
                        locationSettingViewModel.setClockInConfig(false)
                    } else {
                        ToastUtils.showToast(getString(R.string.time_set_error))
                    }
                } else if (v == findViewById<AutoClockTimeChooseView>(R.id.off_start_time)) {
                    if (clockInConfigBean.offDutyAutoEnd?.let { checkTime(currentTime, it) } == true) {
                        clockInConfigBean.offDutyAutoStart = currentTime
                        locationSettingViewModel.setClockInConfig(false)
                    } else {
                        ToastUtils.showToast(getString(R.string.time_set_error))
                    }
                }
            })
            .setType(timeViewtype)
            .setContentSize(20)
            .setTitleSize(17)
            .setLabel("", "", "", "", "", "")
            .setOutSideCancelable(true)
            .setTitleColor(resources.getColor(com.briroza.platform.common.R.color.text_color_1))
            .setSubmitColor(resources.getColor(com.briroza.platform.common.R.color.text_color_1))
            .setCancelColor(resources.getColor(com.briroza.platform.common.R.color.text_color_1))
            .setTitleText(getString(R.string.select_time))
            .setLineSpacingMultiplier(2.0f)
            .isCyclic(true)//是否循环滚动
            .build()
    }

    /**
     * Each config emission replaces the listener, so timeStr is always the value from the latest
     * emission.
     */
    private fun showTimePick(target: View, timeStr: String?) {
        target.setOnClickListener {
            // If timeStr cannot be parsed, the picker opens at the default calendar's time
            // instead.
            val calOld = DateUtils.getDefaultCalendar()
            val old = LocationUtilsProvide.getDate(timeStr)
            if (old != null) {
                calOld.time = old
            }
            pvTime.setDate(calOld)
            pvTime.show(target)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from RemindRepeatSettingActivity with RESULT_OK, the current config is saved
        // again; data is not read.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            locationSettingViewModel.setClockInConfig()
        }
    }

    /**
     * Returns true only when both strings parse and start is strictly earlier. For example, equal
     * times give false, so a zero-length window is refused, and an unparseable string also gives
     * false.
     */
    fun checkTime(start: String, end: String): Boolean {
        val tiemStart = LocationUtilsProvide.getDate(start)
        val timeEnd = LocationUtilsProvide.getDate(end)

        if (tiemStart == null || timeEnd == null) {

            return false
        }

        return tiemStart.time < timeEnd.time
    }
}

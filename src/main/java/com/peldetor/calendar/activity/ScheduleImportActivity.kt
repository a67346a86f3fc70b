/*
 * Shows a screen where the user links the device's system calendar and an Outlook account to the
 * app's schedule. A switch reflects whether the local calendar is both enabled in config and has
 * permission. Taps on the switch go to permission requests or to the view model. The view model
 * reports the outcome through dataChangeLiveData, and the observer then sets the switch, registers
 * or unregisters SystemCalendarListener, and broadcasts event 10001.
 */
package com.peldetor.calendar.activity

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.briroza.platform.common.R
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.function.Action
import com.peldetor.calendar.CalendarConfigManager
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.databinding.ActivityScheduleImportBinding
import com.peldetor.calendar.other.SystemCalendarListener
import com.peldetor.calendar.viewmodel.ScheduleImportViewModel
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage

/**
 * 导入日程页面
 * */
class ScheduleImportActivity : BaseActivity<BasePresenter<*>>() {

    private lateinit var viewModel: ScheduleImportViewModel
    private lateinit var mBinding: ActivityScheduleImportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityScheduleImportBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        viewModel = ViewModelProvider(this).get(ScheduleImportViewModel::class.java)

        initTopBar()
        initView()
    }

    private fun initTopBar() {
        TopBar.inflate(this)
                .title(com.peldetor.calendar.R.string.import_schedule)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black) { finish() }

    }

    private fun initView() {
        mBinding.tbTop.setCanToggle(false)
        // After a 170 ms delay, sets the switch to match the stored state: on only when the local
        // calendar is open and permission is granted, otherwise off.
        Handler().postDelayed({
            if (CalendarConfigManager.checkLocalCalendarOpen() && CalendarConfigManager.hasCalendarPermission()) {
                mBinding.tbTop.toggleOn()
            } else {
                mBinding.tbTop.toggleOff()
            }
        }, 170)
        mBinding.tbTop.setmOnClickListener { // 处理日历访问权限
            // An off switch means the user wants it on. The branch depends on what is missing: if
            // both are missing, ask for permission and then call concernLocalCalendar. If only
            // permission is missing, toggle on directly once it is granted. If both are present,
            // nothing happens.
            if (!mBinding.tbTop.switchState) {
                // 同时检查权限和系统开关
                if (!CalendarConfigManager.hasCalendarPermission()
                        && !CalendarConfigManager.checkLocalCalendarOpen()) {
                    DynamicPermissionHelper.getInstance().requestPermissions(this@ScheduleImportActivity, 7,
                            Action {
                                viewModel.concernLocalCalendar()
                            }, null)
                } else if (!CalendarConfigManager.hasCalendarPermission()) {
                    DynamicPermissionHelper.getInstance().requestPermissions(this@ScheduleImportActivity,
                            7, Action {
                        mBinding.tbTop.toggleOn()
                        // The check avoids registering a second observer when one is already
                        // active.
                        if (!SystemCalendarListener.hasRegisterObserver()) {
                            SystemCalendarListener.registerObserver()
                        }
                        EventBusUtil.sendMessage(EventMessage(10001, null))
                    }, null)
                } else if (!CalendarConfigManager.checkLocalCalendarOpen()) {
                    viewModel.concernLocalCalendar()
                }
            } else {
                // Turning off has no immediate effect on the switch; the result arrives through
                // dataChangeLiveData.
                viewModel.cancelConcernLocalCalendar()
            }
        }

        viewModel.dataChangeLiveData.observe(this, Observer { dateChange: Boolean ->
            if (dateChange) {
                // 确保观察者已注册
                if (!SystemCalendarListener.hasRegisterObserver()) {
                    SystemCalendarListener.registerObserver()
                }
                mBinding.tbTop.toggleOn()
            } else {
                SystemCalendarListener.unRegisterObserver()
                mBinding.tbTop.toggleOff()
            }
            // Sent for both true and false, so listeners hear about turning on and turning off
            // alike.
            EventBusUtil.sendMessage(EventMessage(10001, null))
        })

        mBinding.rlOutlook.setOnClickListener {
            if (CalendarConfigManager.checkOutlookOpen()) {
                // A non-positive id means no account to show, so the tap does nothing.
                if (CalendarConfigManager.getOutlookId() > 0) {
                    SkipActivityHelper.skipScheduleSetDetail(CalendarConfigManager.getOutlookId())
                }
            } else {
                // Not linked yet: opens the add-account screen with an empty argument and closes
                // this page.
                SkipActivityHelper.skipScheduleAddOutlookAccount("")
                finish()
            }
        }
    }
}

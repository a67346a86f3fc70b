/*
 * Loads and saves clock-in settings through AttendanceUsecase and exposes them as LiveData.
 * Loading copies the server config into clockInConfigResult, caches the auto times and flag in
 * MFSPHelper, and rebuilds the shared WeekdayUtils.weekdayList and its display text. Saving sends
 * the current LiveData values plus the chosen weekdays. The context field must be set before any
 * callback runs.
 */
package com.peldetor.clock_in.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.jallaza.imsdk.client.bean.BaseResponse
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.clock_in.R
import com.peldetor.clock_in.network.AttendanceUsecase
import com.peldetor.clock_in.network.bean.GetClockInConfigBean

class LocationSettingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The LiveData starts with an empty bean, so the !! in setClockInConfig does not throw even
     * before a load.
     */
    var clockInConfigResult = MutableLiveData(GetClockInConfigBean())
    var repeatText = MutableLiveData<String>()

    @SuppressLint("CheckResult")
    fun getClockInConfig() {
        // Both callbacks set LiveData.value, which must run on the main thread. A non-success
        // response changes nothing and shows no message.
        AttendanceUsecase.getClockInConfig()
            .subscribe({ it: BaseResponse<GetClockInConfigBean> ->
                if (it.isSuccess) {
                    clockInConfigResult.value = it.data
                    MFSPHelper.setString(OFF_AUTO_START, it.data.offDutyAutoStart)
                    MFSPHelper.setString(OFF_AUTO_END, it.data.offDutyAutoEnd)
                    MFSPHelper.setString(ON_AUTO_START, it.data.onDutyAutoStart)
                    MFSPHelper.setString(ON_AUTO_END, it.data.onDutyAutoEnd)
                    MFSPHelper.setInteger(AUTO_FLAG, it.data.autoFlag)
                    //更新repeatList
                    WeekdayUtils.weekdayList = WeekdayUtils.Weekday.values().map { weekday ->
                        WeekdayUtils.RepeatDatBean(weekday, weekday.num in it.data.repeatRuleList)
                    }.toMutableList()
                    // The weekday list above marks a day as chosen when its num is in
                    // repeatRuleList. This text maps each number to a localized name and joins the
                    // names with spaces: for names A and C the fold gives "A C " and dropLast(1)
                    // trims it to "A C". An empty list stays empty.
                    repeatText.value =
                        it.data.repeatRuleList
                            .map { num -> WeekdayUtils.weekdayMap[num]?.getStringId()?.let { id -> context.getString(id) } }
                            .fold("") { total, next ->
                                "$total$next "
                            }
                            .dropLast(1)
                }
            }, {
                ToastUtils.showToast(context.getString(R.string.network_error))
                XLog.d(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun setClockInConfig(isRemind: Boolean = true) {

        //更新API
        val map = mutableMapOf<String, String>()
        map["userId"] = CommonHelper.getUserId()
        // The request is a new bean filled from the current LiveData value, so whatever the caller
        // edited in that value is what gets sent.
        val req = GetClockInConfigBean().also { config ->
            clockInConfigResult.value!!.run {
                config.onDutyRemind = onDutyRemind.toString()
                config.offDutyRemind = offDutyRemind.toString()
                config.onDutyAutoStart = onDutyAutoStart.toString()
                config.onDutyAutoEnd = onDutyAutoEnd.toString()
                config.offDutyAutoStart = offDutyAutoStart.toString()
                config.offDutyAutoEnd = offDutyAutoEnd.toString()
                config.remindMessageFlag = remindMessageFlag
                config.autoFlag = autoFlag
            }

            // This holds the chosen weekday numbers in List.toString form; days 1 and 3 give the
            // string "[1, 3]".
            config.repeatRule =
                WeekdayUtils.weekdayList.filter { repeat ->
                    repeat.isChoose
                }.map {
                    it.weekDay.num
                }.toString()
        }

        AttendanceUsecase.setClockInConfig(req)
            .subscribe({ it: BaseResponse<GetClockInConfigBean> ->
                if (it.isSuccess) {
                    // Assigning the same object again still notifies observers. The response data
                    // is not read.
                    clockInConfigResult.value = clockInConfigResult.value
                    //更新repeatList
                    repeatText.value = WeekdayUtils.weekdayList
                        .filter { repeat ->
                            repeat.isChoose
                        }
                        .map {
                            // These names come from the local weekday list and are joined with
                            // commas, unlike the loaded text: A and C give "A,C".
                            context.getString(it.weekDay.getStringId())
                        }
                        .fold("") { total, next ->
                            "$total$next,"
                        }
                        .dropLast(1)

                    if (!isRemind) {
                        // With reminders off, both stored clock-in times are reset to 0.
                        MFSPHelper.setLong(ON_CLOCK_IN_TIME, 0)
                        MFSPHelper.setLong(OFF_CLOCK_IN_TIME, 0)
                    }

                    ToastUtils.showToast(context.getString(R.string.attention_success))
                } else {
                    ToastUtils.showToast(it.message)
                }
            }, {
                ToastUtils.showToast(context.getString(R.string.network_error))
                XLog.d(it.message)
            })
    }

    /**
     * Both success and error callbacks read this field, so it must be set before a response
     * arrives; reading an unset lateinit throws.
     */
    lateinit var context: Context
}

/**
 * These are the storage keys passed to MFSPHelper; renaming one leaves entries already stored
 * under the old key unread.
 */
const val ON_AUTO_START = "ON_AUTO_START"
const val ON_AUTO_END = "ON_AUTO_END"
const val OFF_AUTO_START = "OFF_AUTO_START"
const val OFF_AUTO_END = "OFF_AUTO_END"
const val AUTO_FLAG = "AUTO_FLAG"
const val ON_CLOCK_IN_TIME = "ON_CLOCK_IN_TIME"
const val OFF_CLOCK_IN_TIME = "OFF_CLOCK_IN_TIME"

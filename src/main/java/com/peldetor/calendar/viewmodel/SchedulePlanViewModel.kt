/*
 * Loads meeting-planning data for a set of participants over a time range and derives what a
 * planning screen shows. requestPlanData fetches each member's schedules into memberLiveData
 * behind a loading dialog. filterClash reduces a list to the names of members with a conflict, and
 * filterSameDayData clamps entries to the selected day. Both filters take the list as an argument,
 * so the caller decides when to run them.
 */
package com.peldetor.calendar.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.briroza.platform.common.utils.CollectionUtils
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.ScopeViewModel
import com.peldetor.calendar.api.ScheduleService
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.calendar.data.SchedulePlanModel
import com.peldetor.common.AppManager
import com.peldetor.common.utils.TimeUtils
import com.peldetor.common.widget.StartAndEndTimeView
import commondialog.CommonDialogUtil
import java.util.ArrayList
import java.util.Calendar

/**
 * 开会规划ViewModel
 */
class SchedulePlanViewModel(application: Application) : ScopeViewModel(application) {

    val TAG = "SchedulePlanViewModel"
    var memberLiveData = MutableLiveData<List<SchedulePlanModel>>()

    var clashMemberLiveData = MutableLiveData<List<String>>()

    /**
     * 查询日历规划数据
     */
    fun requestPlanData(userList: List<ScheduleMemberBean>?, startTime: Long, endTime: Long, scheduleId: String?) {
        // The activity is captured once, so the dialog closes on the activity it opened on even if
        // another is on top when the response arrives.
        val topActivity = AppManager.getInstance().topActivity
        CommonDialogUtil.createLoadingDialog(topActivity, true)

        //时间范围
        val map: MutableMap<String, Any?> = ArrayMap()
        map["startTime"] = startTime
        map["endTime"] = endTime

        //参与者
        if (!CollectionUtils.listIsEmpty(userList)) {
            val resultMembers: MutableList<String> = ArrayList()
            for (bean in userList!!) {
                // Each participant needs a joinUserId; a null one throws here before any request
                // is sent.
                resultMembers.add(bean.joinUserId!!)
            }
            // With no participants the userIds key is left out rather than sent as an empty list.
            map["userIds"] = resultMembers
        }

        //规划中的scheduleId为空
        if (!TextUtils.isEmpty(scheduleId)) {
            map["scheduleId"] = scheduleId!!
        }

        ServiceFactory.create(ScheduleService::class.java)
                .findArrangeForMobile(map)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .`as`(RxLife.`as`(this))
                .subscribe({ response: BaseResponse<List<SchedulePlanModel>> ->
                    if (response.isSussess && response.data != null) {
                        // Setting value directly requires this callback to run on the main thread;
                        // a successful response with null data falls to the toast branch.
                        memberLiveData.value = response.data
                    } else {
                        ToastUtils.showToast(response.message)
                    }
                    CommonDialogUtil.closeLoadingDialog(topActivity)
                }) { e: Throwable? ->
                    XLog.e(TAG, e)
                    // Errors are only logged, with no toast, but the dialog is still closed.
                    CommonDialogUtil.closeLoadingDialog(topActivity)
                }
    }

    /**
     * 过滤出时间冲突的人员
     */
    fun filterClash(list: List<SchedulePlanModel>) {
        // The break adds each member at most once, so a member with three conflicting entries
        // yields one name; an empty input still publishes an empty list.
        val result: MutableList<String> = ArrayList()
        if (list.isNotEmpty()) {
            for (data in list) {
                val planList = data.scheduleList
                if (planList == null || planList.isEmpty()) {
                    continue
                }
                for (bean in planList) {
                    if (bean.conflictFlag == 1) {
                        // A conflicting member with a null userName throws here.
                        result.add(data.userName!!)
                        break
                    }
                }
            }
        }
        clashMemberLiveData.value = result
    }

    /**
     * 过滤出规划选择的日期,对跨天或多天的数据作处理
     */
    fun filterSameDayData(list: List<SchedulePlanModel>, startTime: Long) {
        //selectDate：选中日，分、秒、毫秒清零
        val selectDate: Calendar = DateUtils.getDefaultCalendar()
        // The hour is kept here; it is zeroed only inside the branches that clamp a start.
        selectDate.timeInMillis = startTime
        selectDate[Calendar.MINUTE] = 0
        selectDate[Calendar.SECOND] = 0
        selectDate[Calendar.MILLISECOND] = 0
        // Beans are changed in place and nothing is published. selectDate is shared by every bean,
        // so branches reset its time fields before reading it.
        for (data in list) {
            val planList: List<ScheduleContentBean>? = data.scheduleList
            if (planList != null && planList.isNotEmpty()) {
                for (bean in planList) {
                    val startTimeL = bean.startDateLong //该日程的开始时间
                    val endTimeL = bean.endDateLong //该日程的结束时间

                    //startCompare<0   startTime在该日程开始日期之后
                    //endCompare>0     startTime在该日程结束日期之前
                    val startCompare = TimeUtils.isSameDay(startTimeL, startTime)
                    val endCompare = TimeUtils.isSameDay(endTimeL, startTime)

                    //跨天日程
                    if (startCompare < 0 && endCompare > 0) {
                        selectDate[Calendar.HOUR_OF_DAY] = 0
                        selectDate[Calendar.MINUTE] = 0
                        selectDate[Calendar.SECOND] = 0
                        selectDate[Calendar.MILLISECOND] = 0
                        //设置开始时间为0点
                        bean.startDateLong = selectDate.timeInMillis
                        //设置结束时间为24点
                        StartAndEndTimeView.formatAllDayEndTime(selectDate)
                        bean.endDateLong = selectDate.timeInMillis
                    } else if (startCompare < 0) {   //startTime在该日程开始时间之后
                        //设置开始时间为0点
                        selectDate[Calendar.HOUR_OF_DAY] = 0
                        selectDate[Calendar.MINUTE] = 0
                        selectDate[Calendar.SECOND] = 0
                        selectDate[Calendar.MILLISECOND] = 0
                        bean.startDateLong = selectDate.timeInMillis
                    } else if (endCompare > 0) {  //startTime在该日程结束时间之前
                        //设置结束时间为24点
                        StartAndEndTimeView.formatAllDayEndTime(selectDate)
                        // Only the end is clamped here and the start is kept; an entry that passes
                        // neither test is left unchanged.
                        bean.endDateLong = selectDate.timeInMillis
                    }
                }
            }
        }
    }
}

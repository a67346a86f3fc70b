/*
 * Loads the meetings the user has joined, flattens their groups into one list and adds display
 * strings before posting it to meetingRoomData. requestData sends an empty parameter map and
 * passes needShowLoading as the first argument of await. When res.data is null, an empty list is
 * still posted. formatTime changes each item in place, filling formatTime and dayStr relative to
 * the current date.
 */
package com.peldetor.lib_meetingroom.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.DateUtils
import com.peldetor.common.utils.CommonScheduleUtils
import com.peldetor.common.utils.TimeUtils
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.api.MeetingRoomService
import com.peldetor.lib_meetingroom.model.MeetingRoomSystemItemModel
import java.util.Calendar

class MeetingRoomSystemVM : ViewModel() {
    val service: MeetingRoomService by lazy {
        ServiceFactory.create(MeetingRoomService::class.java)
    }

    var meetingRoomData = MutableLiveData<List<MeetingRoomSystemItemModel>>()

    fun requestData(needShowLoading: Boolean = true) {
        launch({
            val param = mutableMapOf<String, Any>()
            val request = service.getMyJoinMeetingList(param)
            val res = request.await(needShowLoading, true)
            val list = mutableListOf<MeetingRoomSystemItemModel>()
            res.data?.run {
                this.forEach {
                    if (it.list != null && it.list.isNotEmpty()) {
                        list.addAll(it.list)
                    }
                }
                formatTime(list)
            }
            meetingRoomData.value = list
        })

    }

    private fun formatTime(list: List<MeetingRoomSystemItemModel>) {
        // The same calendar first yields today's year and day of year. It is then reset to each
        // item's start time, so existYear and existDay must be read before the loop.
        val calendar = DateUtils.getDefaultCalendar()
        val existYear = calendar[Calendar.YEAR]
        val existDay = calendar[Calendar.DAY_OF_YEAR]
        list.forEach {
            val startMonth =
                TimeUtils.millis2String(it.startTime, "yyyy-MM-dd")
            val startTime =
                TimeUtils.millis2String(it.startTime, "HH:mm")
            val endTime =
                TimeUtils.millis2String(it.endTime, "HH:mm")
            calendar.timeInMillis = it.startTime
            val weekDay =
                CommonScheduleUtils.getWeekDayStr(BaseApplication.getInstance(), calendar)
            it.formatTime = "$startMonth $weekDay $startTime-$endTime"

            val temYear = calendar[Calendar.YEAR]
            val tempDay = calendar[Calendar.DAY_OF_YEAR]
            // substring(5) drops the year and dash from the yyyy-MM-dd text, leaving MM-dd.
            val time = startMonth.substring(5)
            val sb = StringBuffer()
            // The same day gives only the today label, the next day in the same year gives MM-dd
            // plus tomorrow, and anything else gives MM-dd and the weekday, with the year prefixed
            // when it differs. For example, existDay 100 and tempDay 101 in the same year yield
            // tomorrow. Across a year boundary the years differ, so the move from the last day of
            // one year to day 1 of the next falls to the last branch.
            if (existDay == tempDay && existYear == temYear) {
                sb.append(BaseApplication.getInstance().getString(R.string.today))
            } else if (existYear.equals(temYear) && tempDay - existDay == 1) {
                sb.append("$time " + BaseApplication.getInstance().getString(R.string.tomorrow))
            } else {
                if (!existYear.equals(temYear)) sb.append("$temYear-")
                sb.append("$time $weekDay")
            }
            it.dayStr = sb.toString()
        }
    }

}

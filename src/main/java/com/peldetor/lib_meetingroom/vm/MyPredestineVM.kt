/*
 * Fetches meeting-room booking items for a given start time and publishes them through LiveData.
 * requestData sends the request inside launch, merges the three returned lists into one, has
 * formatTime write each item's display text, then posts the merged list to meetingRoomData.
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
import com.peldetor.lib_meetingroom.api.MeetingRoomService
import com.peldetor.lib_meetingroom.model.MeetingRoomSystemItemModel

class MyPredestineVM:ViewModel() {

    val service by lazy { ServiceFactory.create(MeetingRoomService::class.java) }
    var meetingRoomData = MutableLiveData<List<MeetingRoomSystemItemModel>>()

    fun requestData(startTime: Long, needShowLoading: Boolean = true) {
        launch({
            // isMonth is sent as false, and meetingDate is the raw millisecond value passed in.
            val params = mutableMapOf<String,Any>("meetingDate" to startTime, "isMonth" to false)
            val response = service.getMyPredestineList(params).await(needShowLoading, true)
            // If response.data is null the block is skipped and meetingRoomData keeps its previous
            // value.
            response.data?.run {
                val tempList = mutableListOf<MeetingRoomSystemItemModel>()
                tempList.addAll(ingList)
                tempList.addAll(todoList)
                tempList.addAll(overList)
                formatTime(tempList)
                meetingRoomData.value = tempList
            }
        })
    }

    private fun formatTime(list: MutableList<MeetingRoomSystemItemModel>) {
        val calendar = DateUtils.getDefaultCalendar()
        // One calendar is reused for every item, so its time must be set to the item's date before
        // the weekday string is read.
        list.forEach {
            val date = TimeUtils.millis2String(it.date,"yyyy-MM-dd")
            val startTime = TimeUtils.millis2String(it.startTime,"HH:mm")
            val endTime = TimeUtils.millis2String(it.endTime,"HH:mm")
            calendar.timeInMillis = it.date
            // Builds text such as "yyyy-MM-dd <weekday> HH:mm-HH:mm", overwriting any existing
            // formatTime on the item.
            it.formatTime = "$date ${CommonScheduleUtils.getWeekDayStr(BaseApplication.getInstance(),calendar)} $startTime-$endTime"
        }
    }


}

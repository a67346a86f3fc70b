/*
 * Fetches the meeting rooms that can be used in a given time span and publishes them through
 * meetingRoomData for observers. requestData builds the parameter map, calls the service inside
 * launch, drops rooms flagged as conflicting, and then posts res.data, which is null when the
 * response carries no data.
 */
package com.peldetor.lib_meetingroom.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.peldetor.lib_meetingroom.api.MeetingRoomService
import com.peldetor.lib_meetingroom.model.MeetingRoomItemModel

class MeetingRoomChooseVM : ViewModel() {
    val service: MeetingRoomService by lazy {
        ServiceFactory.create(MeetingRoomService::class.java)
    }

    var meetingRoomData = MutableLiveData<List<MeetingRoomItemModel>>()

    fun requestData(startTime: Long, endTime: Long, scheduleId: String?) {
        launch({
            val param = mutableMapOf<String, Any>(
                "startTime" to startTime,
                "allDayFlag" to 0,
                "endTime" to endTime
            )
            // When scheduleId is null the key is left out of the map entirely, rather than being
            // sent with a null value.
            if (scheduleId != null) {
                param["scheduleId"] = scheduleId
            }
            val request = service.getCanUseRoomList(param)
            val res = request.await(true, true)
            // Keep only rooms without a time conflict
            res.data?.let {
                // An empty list is posted as it is. Otherwise res.data is replaced by a new list
                // that holds only the rooms whose conflict is false.
                if (it.isNotEmpty()) {
                    res.data = it.filter { !it.conflict }.toMutableList()
                }
            }
            meetingRoomData.value = res.data
        })
    }
}

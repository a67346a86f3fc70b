/*
 * Fetches meeting-room data through a lazily created MeetingRoomService and publishes each result
 * into one of four LiveData fields that observers read. Each request method builds its parameters,
 * runs the call inside launch, awaits it, and assigns the response's data to the matching
 * LiveData. The room query first stretches the given time to a whole-day range. Only the conflict
 * query passes launch a second block, which posts an empty list.
 */
package com.peldetor.lib_meetingroom.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.DateUtils
import com.peldetor.common.widget.StartAndEndTimeView
import com.peldetor.lib_meetingroom.api.MeetingRoomService
import com.peldetor.lib_meetingroom.model.ConflictTimeModel
import com.peldetor.lib_meetingroom.model.DeviceModel
import com.peldetor.lib_meetingroom.model.GroupModel
import com.peldetor.lib_meetingroom.model.MeetingRoomItemModel

class MeetingRoomAllVM : ViewModel() {
    /**
     * Created on first use, so a ViewModel that never requests anything builds no service.
     */
    val service: MeetingRoomService by lazy {
        ServiceFactory.create(MeetingRoomService::class.java)
    }

    var meetingRoomData: MutableLiveData<List<MeetingRoomItemModel>> = MutableLiveData()

    var devicesData: MutableLiveData<List<DeviceModel>> = MutableLiveData()

    var groupData: MutableLiveData<List<GroupModel>> = MutableLiveData()

    var conflictTimeData: MutableLiveData<List<ConflictTimeModel>> = MutableLiveData()


    /**
     * 请求可用的会议室列表
     */
    fun requestDatas(scheduleId: String?, startTime: Long, roomId: String?, group: Pair<GroupModel.Children?, GroupModel.Children?>?, equipmentIdStr: List<DeviceModel>) {
        var startTime = startTime
        var endTime = startTime
        // The same calendar is reused, so the start must be read before the end formatting changes
        // it again.
        var calendar = DateUtils.getDefaultCalendar()
        calendar.timeInMillis = startTime
        StartAndEndTimeView.formatAllDayStartTime(calendar)
        startTime = calendar.timeInMillis

        StartAndEndTimeView.formatAllDayEndTime(calendar)
        endTime = calendar.timeInMillis


        launch({
            val map: MutableMap<String, Any?> = mutableMapOf(
                    "startTime" to startTime,
                    "endTime" to endTime,
                    "allDayFlag" to 1,
                    "corpId" to CommonHelper.getCropId()
            )
            val first = group?.first?.value
            val second = group?.second?.value


            // Group choice: the second value wins unless it is "-1", then the first unless it is
            // "-1". For example, ("5","7") sends "7", ("5","-1") sends "5", and ("5", null) sends
            // no group at all.
            if (!second.isNullOrEmpty()) {
                if (second != "-1") {
                    map["meetingGroup"] = second
                } else if (first != "-1") {
                    map["meetingGroup"] = first
                }
            }

            if (equipmentIdStr.isNotEmpty()) {
                // Device ids are joined with commas, so devices a and b become "a,b".
                map["equipmentIdStr"] = equipmentIdStr.map { it.id }.joinToString(",")
            }
            if (roomId != null) {
                map["roomId"] = roomId
            }

            // 编辑数据使用，查询会议室是否可用
            if (scheduleId != null) {
                map["scheduleId"] = scheduleId
            }

            // The map is cast to non-null values even though corpId or other entries may hold
            // null.
            val response = service.getCanUseRoomList(map as Map<String, Any>).await(true, true)

            meetingRoomData.value = response.data
        })
    }

    /**
     * 会议室设备
     */
    fun requestDevices() {
        launch({
            val response = service.getDeviceList(CommonHelper.getCropId()).await()
            devicesData.value = response.data
        })
    }

    /**
     * 会议室分组
     */
    fun requestGroup() {
        launch({
            val response = service.getGroupList(CommonHelper.getCropId()).await()
            groupData.value = response.data

        })
    }

    /**
     * 会议室是否存在时间冲突
     */
    fun requestConflictTime(startTime: Long, id: String?, scheduleId: String?) {
        launch({
            val map: MutableMap<String, Any?> = mutableMapOf(
                    "date" to startTime,
                    "meetingRoomId" to id
            )

            // 编辑数据使用，查询会议室是否可用
            if (scheduleId != null) {
                map["scheduleId"] = scheduleId
            }

            val response = service.getConflictTimeList(map as Map<String, Any>).await()

            conflictTimeData.value = response.data
        }, {
            // Posts an empty list from this second block so observers still receive a value.
            conflictTimeData.value = mutableListOf()
        })
    }

}

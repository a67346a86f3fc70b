/*
 * Bridges callers to the meeting-room service: each request method creates a MeetingRoomService
 * call through ServiceFactory, awaits it inside launch and hands the result to the caller's
 * Consumer or Action. Extending a booking is the only multi-step path. exTendMeetingRoom fetches
 * the room's booked slots and its details in parallel. showPredestineDialog then rounds the end
 * time up to a half-hour slot and refuses if a booking covers that slot; otherwise it opens a time
 * picker whose confirmation sends the extension. No state is kept between calls, and dialogs
 * appear on the activity AppManager reports as topmost at that moment.
 */
package com.peldetor.lib_meetingroom.provider

import android.content.Context
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.lxj.xpopup.XPopup
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.function.Action
import com.briroza.platform.framework.function.Consumer
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.common.AppManager
import com.peldetor.lib_meetingroom.api.MeetingRoomService
import com.peldetor.lib_meetingroom.model.ConflictTimeModel
import com.peldetor.lib_meetingroom.model.MeetingRoomItemModel
import com.peldetor.lib_meetingroom.ui.popwindow.CantExtendPopwindow
import com.peldetor.lib_meetingroom.ui.popwindow.MeetingRoomTimeCheckPopwindow
import com.peldetor.provide.IMeetingRoomProvider
import commondialog.CommonDialogUtil
import kotlinx.coroutines.async
import java.util.Calendar
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibMeetingRoom

@Route(path = LibMeetingRoom.provider_meeting_room)
class MeetingRoomProvider : IMeetingRoomProvider {

    override fun init(context: Context?) {
    }

    override fun canShowMeetingRoom(can: Consumer<Boolean>) {
        launch({
            val call = ServiceFactory.create(MeetingRoomService::class.java)
                .canShowMeetingRoom(CommonHelper.getCropId())
            val info = call.await()
            // Only a data value of exactly 1 allows showing, so a null or any other value reports
            // false.
            can.accept(info.data == 1)
        }, {
            can.accept(false)
        })
    }

    /**
     * scheduleId is force-unwrapped inside the launched block, so a null id throws there before
     * any request is made; success receives true only when the response data equals 1.
     */
    override fun signOffSchedule(success: Consumer<Boolean>, scheduleId: String?, startTime: Long) {
        launch({
            val maps = mutableMapOf<String, Any>(
                "scheduleId" to scheduleId!!,
                "startTime" to startTime
            )
            val call = ServiceFactory.create(MeetingRoomService::class.java).signOffSchedule(maps)
            val sign = call.await(needShowLoadingDialog = true, needErrorToast = true)
            success.accept(1 == sign.data)
        })
    }

    override fun getSignState(
        scheduleId: String?,
        resultMap: Consumer<Map<String, Any>>
    ) {
        launch({
            val call = ServiceFactory.create(MeetingRoomService::class.java)
                .getSignInStatus(scheduleId!!)
            val info = call.await()
            val data = info.data
            // When data is null, resultMap is never called, so callers must not wait on it.
            if (data != null) {
                val map = mutableMapOf(
                    "sign_flag" to data.signFlag,
                    "sign_switch" to data.signSwitch,
                    "meeting_room_state" to data.meetingFlowStatus
                )
                resultMap.accept(map)
            }
        }, {
            XLog.e("获取签到状态失败" + it.message)
        })
    }

    override fun exTendMeetingRoom(success: Action, scheduleId: String, endTime: Long, roomId: String) {
        // The activity is read once, before launching, so the same activity gets both the loading
        // dialog and its close call.
        val activity = AppManager.getInstance().topActivity
        launch({
            CommonDialogUtil.createLoadingDialog(activity, true)

            var conflictTimeList: MutableList<ConflictTimeModel> = mutableListOf()
            //查询会议室被预定的详细时间
            val dataRet = async {
                val maps = mutableMapOf(
                    "date" to endTime,
                    "meetingRoomId" to roomId
                )
                val call = ServiceFactory.create(MeetingRoomService::class.java).getConflictTimeList(maps)
                // A failed conflict-list request becomes null here instead of failing the whole
                // block, so extending still works with no known bookings.
                try {
                    call.await()
                } catch (e: Exception) {
                    null
                }
            }
            //根据会议室所在公司id和会议室id，来获取会议室的所有内容
            val detailRet = async {
                val roomMap = mutableMapOf(
                    "id" to roomId,
                    "corpId" to CommonHelper.getCropId()
                )
                val call = ServiceFactory.create(MeetingRoomService::class.java).getMeetingRoomDetail(roomMap)
                // A failed detail request is not caught here; it propagates out of the launched
                // block, and only the second block then closes the loading dialog.
                call.await(needErrorToast = true)
            }
            try {
                conflictTimeList = dataRet.await()?.data?.toMutableList() ?: mutableListOf()
            } catch (e: Exception) {
                conflictTimeList = mutableListOf()
            }
            val roomModel = detailRet.await().data
            CommonDialogUtil.closeLoadingDialog(activity)
            // A null room detail throws at the force-unwrap, after the loading dialog has been
            // closed.
            showPredestineDialog(success, scheduleId, endTime, roomModel!!, conflictTimeList)
        }, {
            CommonDialogUtil.closeLoadingDialog(activity)
        })
    }


    private fun showPredestineDialog(
        success: Action,
        scheduleId: String,
        time: Long,
        roomData: MeetingRoomItemModel,
        conflictTimeList: MutableList<ConflictTimeModel>
    ) {
        val formatStartTime = formatTime(time)
        // The slot to check is the half hour after the rounded end, e.g. an end of 10:17 is
        // checked as 10:30 to 11:00.
        val formatEndTime = formatStartTime + 30 * 60 * 1000
        val activity = AppManager.getInstance().topActivity
        conflictTimeList.forEach { model: ConflictTimeModel ->
            if (model.end - model.start < 30 * 60 * 1000) {
                // Bookings under 30 minutes have their end rounded up in place; the same mutated
                // models are later passed to the picker.
                model.end = formatTime(model.end)
            }
            // These four checks reduce to start <= slotStart and end >= slotEnd. With slot 10:30
            // to 11:00, a booking from 10:00 to 11:00 blocks, but one from 10:45 to 11:15 does
            // not.
            if ((model.start <= formatStartTime) && (model.end >= formatStartTime)
                && model.start <= formatEndTime && model.end >= formatEndTime
            ) {
                showCantExtendDialog(activity, model)
                // This return leaves showPredestineDialog itself, not just the forEach lambda, so
                // the picker is never shown.
                return
            }
        }

        val popWindow = MeetingRoomTimeCheckPopwindow(activity)
        popWindow.setRoomData(
            formatStartTime,
            roomData,
            conflictTimeList,
            true
        )
        popWindow.sureAction = { startTime: Long, endTime: Long, ifReserve: String, video: String ->
            launch({

                val maps = mutableMapOf<String, Any>(
                    "scheduleId" to scheduleId,
                    "roomId" to roomData.id!!,
                    "extendMinutes" to (endTime - time) / (60 * 1000)
                )
                val call = ServiceFactory.create(MeetingRoomService::class.java)
                    .extendMeetingRoom(maps)
                val info = call.await(needShowLoadingDialog = true, needErrorToast = true)
                // Non-null data means the server returned a conflicting booking, which is shown
                // instead of reporting success.
                if (info.data != null) {
                    val data = info.data
                    showCantExtendDialog(activity, data!!)
                } else {
                    success.run()
                }
            })
        }
        XPopup.Builder(activity).asCustom(popWindow).show()
    }


    private fun showCantExtendDialog(context: Context, conflict: ConflictTimeModel) {
        XPopup.Builder(context).asCustom(CantExtendPopwindow(context, conflict)).show()
    }


    /**
     * Rounds up to the next half hour and drops seconds and milliseconds. For example, 10:17:45
     * becomes 10:30:00 and 10:45 becomes 11:00. Minutes 0 and 30 keep their value, so 10:30:20
     * becomes 10:30:00.
     */
    private fun formatTime(startTime: Long): Long {
        val calendar = DateUtils.getDefaultCalendar()
        calendar.timeInMillis = startTime
        val minute = calendar[Calendar.MINUTE]
        if (1 <= minute && 29 >= minute) {
            calendar[Calendar.MINUTE] = 30
        } else if (31 <= minute && 59 >= minute) {
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY] + 1
        }
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }
}

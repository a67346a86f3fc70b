/*
 * Click listener that hands its bound schedule to the activity's sign-out-or-extend check, passing
 * a meeting room extension as the action, and logs the click for analytics afterwards.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.briroza.platform.framework.function.Action
import com.peldetor.path.LibMeetingRoom
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 签出会议或延长会议时长按钮点击事件
 */
internal class SignOutOrExtendClickListener(private val activity: ScheduleDetailActivity, private val data: ScheduleContentBean) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.signOutOrExtendAction(data) {
            // The extension request takes the schedule id, end time and room id, and its callback
            // reloads the schedule before posting event 10002 with no payload.
            LibMeetingRoom.getMeetingRoomProvider().exTendMeetingRoom(Action {
                activity.syncScheduleReload()
                EventBusUtil.sendMessage(EventMessage(10002, null))
            }, data.scheduleId, data.endDateLong, data.roomId)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}

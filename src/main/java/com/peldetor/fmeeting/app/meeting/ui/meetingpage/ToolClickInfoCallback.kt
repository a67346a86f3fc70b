/*
 * Puts the received meeting info into the showInfoPop value of the handler's view model and
 * changes nothing else.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.peldetor.fmeeting.app.meeting.any.entity.MeetingInfo

internal class ToolClickInfoCallback(private val handler: ToolClickHandler) : Function1<MeetingInfo, Unit> {

    override fun invoke(info: MeetingInfo) {
        //通知mvm准备显示会议信息
        handler.vm.showInfoPop.value = info
    }
}

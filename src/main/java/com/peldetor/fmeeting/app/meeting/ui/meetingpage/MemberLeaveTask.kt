/*
 * Handles a member leaving. Only a uid that removeMember reports as removed triggers the monitor
 * and reduceMember, so repeated leaves emit nothing.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.common.MemberMonitor

class MemberLeaveTask(private val vm: RtmHandler, private val uid: String) {
    fun run() {
        // 判断是否存在当前会议中
        if (!MemberManager.removeMember(uid)) {
            return
        }

        MemberMonitor.getInstance().emitt()
        // 通知会中成员减少了
        vm.vm.reduceMember.value = uid

    }
}

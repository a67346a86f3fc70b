/*
 * Registers a remote RTM member once in MemberManager, tells MemberMonitor and the view model, may
 * post a join tip, and restores a raised hand from the member's channel attributes.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.peldetor.fmeeting.app.meeting.any.ChannelService
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter.TipsAdapter
import com.peldetor.fmeeting.common.MemberMonitor
import com.peldetor.fmeeting.utils.removeIf2

/**RTM成员进入**/
suspend fun joinRtmMember(vm:MeetingVM,uid:String) {
    // Repeat joins stop here, so each uid is set up only once.
    if (MemberManager.hasMember(uid)) return
    vm.meetingDelegate?.rtcEngine?.muteRemoteVideoStream(uid, true)
    //加入成员
    val member = MemberManager.addMember(uid)
    MemberMonitor.getInstance().emitt()
    vm.addMember.value = uid
    //已在当前列表中的成员被移除且不提示加入
    if (vm.rtmCurrentList.isNullOrEmpty() || !vm.rtmCurrentList.removeIf2 { it.userId == uid }) {
        // A null delegate or state counts as reminders being off.
        val flagRemind = vm.meetingDelegate?.state?.flagRemind ?: false
        if (flagRemind) {
            vm.updateTips.value = TipsAdapter.Tips.MEMBER_JOIN_MEETING(member)
        }
    }

    val list = vm.meetingDelegate?.channel?.getMemberInfo(uid)
    if (!list.isNullOrEmpty()) {
        // toBoolean treats only a case-insensitive "true" as a raised hand.
        list.forEach { attribute ->
            if (attribute.key == ChannelService.KEY_HANDS_UP && attribute.value.toBoolean()) {
                member.isHandsUp = true
                vm.othersHandsUp.postValue(uid)
            }
        }
    }
}

/*
 * Helpers that take a MeetingVM and run around joining the RTC channel. One checks after a delay
 * whether to enable audio. One marks the user as in the meeting after a successful join, restores
 * a whiteboard share and loads the current members. One finishes the meeting after a delay, with a
 * message saying the user joined elsewhere.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.peldetor.common.meeting.GlobalMeetingSetting
import com.peldetor.fmeeting.common.FinishInfo
import com.peldetor.fmeeting.common.ShareInfo
import com.peldetor.fmeeting.utils.removeIf2
import kotlinx.coroutines.delay

internal suspend fun refreshAudioEnable(vm: MeetingVM, state: Int) {
    delay(200)
    // State is read again after the 200 ms wait, so audio that is already enabled posts nothing.
    if (vm.mAudioEnable.value == true) return
    val isMute = vm.meetingDelegate?.state?.mute

    // A muted non-host stays silent unless the host opened their audio; for example, mute=true,
    // isHost=false and isOpenAudioByHost=false returns early.
    if (isMute == true && vm.isHost.value != true && !vm.isOpenAudioByHost) return

    // Only states 0, 1 and 2 enable audio, and postValue lets this run off the main thread.
    when (state) {
        2, 0, 1 -> {
            vm.mAudioEnable.postValue(true)
        }
    }
}

internal fun handleJoinChannelSuccess(vm: MeetingVM, uid: String) {
    GlobalMeetingSetting.getInstance().setInMeeting(true)
    vm.loading.value = false

    vm.meetingDelegate?.state?.whiteBoard?.let {
        if (it.isNotEmpty()) {
            vm.shareScreen.value = ShareInfo.WEB(it)
        }
    }

    vm.meetingDelegate?.channel?.getCurrentList { list ->
        synchronized(vm.syncLock2) {
            try {
                vm.rtmCurrentList.addAll(list)
                // drop the local user from the member list
                vm.rtmCurrentList.removeIf2 { it.userId == uid }
                vm.rtmCurrentList.forEach { vm.rtmMemberJoin(it) }
            } catch (e: Exception) {
            }
        }
    }
}

internal suspend fun notifyJoinedElsewhere(vm: MeetingVM) {
    delay(300)
    vm.finish.value = FinishInfo("您已在其他端加入会议")
}

/*
 * Applies a RoomInfo snapshot to the meeting state when joining, then initializes the view model
 * and joins the room through rtcHandler. A locked meeting ends this flow early for non-hosts, so
 * init and joinRoom run only after the lock check passes and after every flag has been copied into
 * state.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.peldetor.fmeeting.app.meeting.any.entity.RoomInfo
import com.peldetor.fmeeting.common.FinishInfo

class InitRoomInfoTask(private val vm: RtmHandler, private val info: RoomInfo) {

    fun run() {

        /// 处理白板
        if (info.whiteBoard?.isNotEmpty() == true
            && info.whiteBoard.toString() != "-1" && info.whiteBoard != null
        ) {
            vm.vm.meetingDelegate?.state?.whiteBoard = info.whiteBoard
        }

        // 没有主持人信息时从服务端查询
        if (info.host != null) {
            vm.vm.meetingDelegate?.state?.host = info.host
            vm.vm.isHost.value = vm.vm.meetingDelegate?.isHost
        } else {
            // With no host in info, host and isHost are set only inside the getMeetingInfo
            // callback.
            vm.vm.model.getMeetingInfo(vm.vm.roomCode.value!!, {
                vm.vm.meetingDelegate?.state?.host = it.userId
                vm.vm.isHost.value = vm.vm.meetingDelegate?.isHost
            })
        }

        // A non-host in a locked meeting gets a finish message and returns before lock state, init
        // and joinRoom.
        if (info.lock == true) {
            if (vm.vm.meetingDelegate?.isHost != true) {
                vm.vm.finish.value = FinishInfo("当前会议已锁定，请联系主持人")
                return
            }
        }

        vm.vm.meetingDelegate?.state?.lock = info.lock ?: false
        vm.vm.lock.value = info.lock ?: false

        info.mute?.let {
            vm.onMuteAllChanged(it)
        }

        info.flagRemind?.let {
            vm.vm.meetingDelegate?.state?.flagRemind = it
        }
        info.flagFile?.let {
            vm.vm.meetingDelegate?.state?.flagFile = it
        }
        info.flagScreen?.let {
            vm.vm.meetingDelegate?.state?.flagScreen = it
        }
        info.flagWB?.let {
            vm.vm.meetingDelegate?.state?.flagWB = it
        }

        vm.vm.init()

        vm.vm.meetingDelegate?.joinRoom(vm.vm.rtcHandler)
    }
}

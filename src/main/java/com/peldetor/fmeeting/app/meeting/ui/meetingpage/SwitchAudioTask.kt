/*
 * Toggles the local microphone: it checks the member cap, saves the new state to settings and to
 * the member record, switches audio on the IO dispatcher, then reports the result through
 * view-model values and a toast.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.common.SettingManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SwitchAudioTask(private val vm: MeetingVM) {

    suspend fun CoroutineScope.execute() {
        val audioOpen = !vm.mAudioOpen.value!!
        // Only turning audio on is blocked, for a non-host, when the room is over the limit and
        // video is off; with video already on, the toggle goes ahead.
        if (MemberManager.moreThenMAX() && audioOpen && vm.isHost.value != true && vm.mVideoOpen.value == false) {

            ToastUtils.showToast("当前人数已达上限，如仍需使用摄像头或麦克风可联系主持人控制使用人数")
            return
        }
        SettingManager.getInstance().setAudioOpen(audioOpen)
        MemberManager.me!!.isAudioOpen = audioOpen
        vm.mAudioEnable.value = false //切换过程中置为不可用
        if (vm.inviteTip.value == true) {
            vm.isOpenAudioByHost = true
        }
        // enableAudio runs off the main thread, and the value updates below resume in the caller's
        // context.
        withContext(coroutineContext + Dispatchers.IO) {
            vm.enableAudio(audioOpen)
        }
        vm.mAudioOpen.value = audioOpen
        vm.updateAudio.value = (MemberManager.me!!.userId)

        if (audioOpen) {
            vm.inviteTip.value = false
        }
        if (vm.mAudioOpen.value == true) {
            ToastUtils.showToast("麦克风已打开")
        } else {
            ToastUtils.showToast("麦克风已关闭")
        }
    }
}

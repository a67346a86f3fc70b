/*
 * Does for the camera what SwitchAudioTask does for the microphone: cap check, saved settings and
 * member state, enableVideo on the IO dispatcher, then view-model updates and a toast.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.common.SettingManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SwitchVideoTask(private val vm: MeetingVM) {

    suspend fun CoroutineScope.execute() {
        val videoOpen = !vm.mVideoOpen.value!!
        // The cap blocks turning video on only for a non-host whose audio is off.
        if (MemberManager.moreThenMAX() && videoOpen && vm.isHost.value != true && vm.mAudioOpen.value == false) {
            ToastUtils.showToast("当前人数已达上限，如仍需使用摄像头或麦克风可联系主持人控制使用人数")
            return
        }
        SettingManager.getInstance().setVideoOpen(videoOpen)
        MemberManager.me!!.isVideoOpen = videoOpen

        withContext(coroutineContext + Dispatchers.IO) {
            vm.enableVideo(videoOpen)
        }
        // Set only after enableVideo returns, so observers of mVideoOpen and updateVideo see the
        // switched state.
        vm.mVideoOpen.value = videoOpen

        vm.updateVideo.value = MemberManager.me!!.userId
        if (vm.mVideoOpen.value == true) {
            ToastUtils.showToast("摄像头已打开")
        } else {
            ToastUtils.showToast("摄像头已关闭")
        }
    }
}

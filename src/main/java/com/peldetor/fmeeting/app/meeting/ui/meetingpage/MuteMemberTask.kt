/*
 * Reacts to the host muting or unmuting the local user.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.briroza.platform.framework.utils.ToastUtils

class MuteMemberTask(private val vm: RtmHandler, private val mute: Boolean) {
    fun run() {
        if (mute) { // 自己被静音了
            ToastUtils.showToast("主持人关闭了您的麦克风")
            // switchAudio runs only while mAudioOpen is true, so a closed mic stays closed.
            if (vm.vm.mAudioOpen.value == true) {
                vm.vm.switchAudio()
            }
        } else { // 取消静音
            // Unmuting only re-enables the mic and shows a tip; it does not open audio.
            vm.vm.inviteTip.value = true
            vm.vm.mAudioEnable.value = true
        }
    }
}

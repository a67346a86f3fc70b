/*
 * Shows one of two fixed toast messages, chosen by the constructor flag, whenever it is invoked
 * with an AnyRtcMember; the member itself is never read.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.fmeeting.app.meeting.any.AnyRtcMember

class OnRemoteSubscribeFallbackToAudioOnly(private val isFallbackOrRecover: Boolean) :
    (AnyRtcMember) -> Unit {
    override fun invoke(member: AnyRtcMember) {
        ToastUtils.showToast(
            if (isFallbackOrRecover) {
                "当前网络出现波动，为保证会议质量，系统将智能为您切换视频画面"
            } else {
                "当前网络已恢复，视频画面将切换至超清模式"
            }
        )
    }
}

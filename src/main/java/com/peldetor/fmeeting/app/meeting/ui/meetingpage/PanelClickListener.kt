/*
 * Handles clicks on the meeting tool panel. The speaker toggle is blocked in headphone mode.
 * Otherwise it writes the flipped value to SettingManager, mSpeakerOpen and the RTC engine, so all
 * three match. The audio, video, member, more and invite-tip views each call into the view model
 * or the router, and every path reports the click for tracking.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.app.Activity
import android.view.View
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.common.SettingManager
import com.peldetor.fmeeting.utils.getActivity
import com.peldetor.router.MeetingRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class PanelClickListener(private val vm: MeetingVM) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.tool_speaker) {
            if (vm.headphoneMode.value == true) {
                ToastUtils.showToast("耳机模式不能开启扬声器")
            } else {
                // If the speaker state is still null, the click is tracked and the method returns
                // without changing anything.
                val temp = vm.mSpeakerOpen.value ?: run {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                SettingManager.getInstance().setSpeakerOpen(!temp)
                vm.mSpeakerOpen.value = !temp
                vm.meetingDelegate?.rtcEngine?.setEnableSpeakerphone(!temp)
            }
        } else if (viewId == R.id.panel_audio) {
            vm.switchAudio()
        } else if (viewId == R.id.tip_openAudio) {
            vm.switchAudio()
        } else if (viewId == R.id.panel_video) {
            vm.switchVideo()
        } else if (viewId == R.id.panel_member) {
            // The !! throws if the meeting state or its host is null.
            MeetingRouter.toMeetingByFlutter(
                v.context.getActivity() as Activity,
                "meeting_members",
                vm.meetingDelegate?.state?.host!!)
        } else if (viewId == R.id.panel_more) {
            vm.showMoreDialog.value = Unit
        } else if (viewId == R.id.tip_close) {
            vm.inviteTip.value = false
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

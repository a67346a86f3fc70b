/*
 * Takes meeting info and first fetches the RTC config; StartRtmConfigCallback then reads vm and
 * activity from this object to finish setup with that info.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import androidx.appcompat.app.AppCompatActivity

import com.peldetor.fmeeting.app.meeting.any.entity.MeetingInfo

internal class StartRtmCallback(
    val vm: MeetingVM,
    val activity: AppCompatActivity
) : Function1<MeetingInfo, Unit> {

    override fun invoke(info: MeetingInfo) {
        //先拉取rtc配置， 再进行初始化
        vm.model.getRtcConfig(StartRtmConfigCallback(this, info))
    }
}

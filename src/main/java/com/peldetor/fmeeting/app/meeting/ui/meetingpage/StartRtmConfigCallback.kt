/*
 * Finishes meeting setup once the RTC config arrives: it initializes MeetingAnyDelegate, stores
 * its instance and the config on the view model, shows the topic as the room title and starts the
 * channel service.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.app.meeting.any.entity.MeetingInfo
import com.peldetor.fmeeting.app.meeting.any.entity.RtcConfig

internal class StartRtmConfigCallback(
    private val outer: StartRtmCallback,
    private val info: MeetingInfo
) : Function1<RtcConfig?, Unit> {

    override fun invoke(config: RtcConfig?) {
        //rtm，rtc初始化
        MeetingAnyDelegate.init(outer.activity, info, outer.vm)
        outer.vm.meetingDelegate = MeetingAnyDelegate.instance
        // The config can be null here and is stored as given.
        outer.vm.meetingDelegate?.rtcConfig = config
        outer.vm.roomTitle.value = info.topic
        outer.vm.meetingDelegate?.initChannelService(outer.vm.rtmHandler)
    }
}

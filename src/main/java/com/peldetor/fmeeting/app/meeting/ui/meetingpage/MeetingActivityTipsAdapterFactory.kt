package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter.TipsAdapter

/**
 * Makes a new TipsAdapter on every call, usable as a no-argument factory function.
 */
class MeetingActivityTipsAdapterFactory : () -> TipsAdapter {

    override fun invoke() : TipsAdapter = TipsAdapter()

}

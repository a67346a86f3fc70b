/*
 * Sets the floating view in the shared meeting settings. True selects screen/web sharing. False
 * selects the local member, and nothing changes if there is no user id.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import androidx.lifecycle.Observer
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.common.FloatInfo
import com.peldetor.fmeeting.common.MeetingSetting

object  MeetingActivityShareScreenObserver : Observer<Boolean> {

    override fun onChanged(it: Boolean) {
        if (it) {
            MeetingSetting.getInstance().floatInfo = FloatInfo.SCREEN_WEB
        } else {
            MemberManager.me?.userId?.let { userId ->
                MeetingSetting.getInstance().floatInfo = FloatInfo.MEMBER(userId)
            }
        }
    }
}

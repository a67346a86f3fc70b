/*
 * Reacts to each hands-up value: inside a launch block it records the value on the local member,
 * logs it, sends it through the meeting channel and refreshes that member in the page adapter.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import androidx.lifecycle.Observer
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.utils.launch
import com.briroza.platform.framework.utils.XLog

class MeetingActivityHandsUpObserver(private val activity: MeetingActivity) : Observer<Boolean> {

    override fun onChanged(it: Boolean) {
        launch({
            // The !! throws if no local member is set, so values must only arrive after
            // MemberManager.me is assigned.
            MemberManager.me!!.isHandsUp = it
            XLog.e(TAG, "举手：${MemberManager.me!!.isHandsUp}")
            //举手
            MeetingAnyDelegate.instance?.channel?.handUp(it)
            activity.pageAdapter.memberHandsUp(MemberManager.me!!.userId)
        })
    }

    companion object {
        private const val TAG = "==>MeetingActivity"
    }
}

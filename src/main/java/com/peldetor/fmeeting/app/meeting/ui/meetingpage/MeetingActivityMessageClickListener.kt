/*
 * Any click on the attached view shows the activity's chat dialog through its fragment manager,
 * without a tag.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View

class MeetingActivityMessageClickListener(private val activity: MeetingActivity) : View.OnClickListener{
    override fun onClick(it: View) {
        activity.chatDialog.show(activity.supportFragmentManager, null)
    }


}

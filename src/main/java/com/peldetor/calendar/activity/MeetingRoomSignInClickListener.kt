/*
 * Click handler for meeting-room sign-in that picks a route from the bean's end time, then tracks
 * the click for analytics.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.path.LibMeetingRoom
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class MeetingRoomSignInClickListener(private val bean: ScheduleContentBean) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Strictly before the end time, it opens sign-in with start and end times; at or after it,
        // it opens sign-in detail with the end only. Example: an end 1000 ms in the future goes to
        // sign-in.
        if (bean.endDateLong > System.currentTimeMillis()) {
            LibMeetingRoom.goMeetingRoomSignInActivity(bean.scheduleId, bean.startDateLong, bean.endDateLong)
                    .navigation()
        } else {
            LibMeetingRoom.goSignInDetailActivity(bean.scheduleId, bean.endDateLong)
                    .navigation()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

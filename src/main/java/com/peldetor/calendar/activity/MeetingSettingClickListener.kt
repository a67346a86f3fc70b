/*
 * Click handler that opens the meeting setting route for the bean's roomCode from the detail
 * activity, then records the click for analytics.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.router.MeetingRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class MeetingSettingClickListener(private val activity: ScheduleDetailActivity,  private val bean: ScheduleContentBean) :
        View.OnClickListener {

    override fun onClick(view: View?) {
        // Uses the bean given at construction, not the activity's current data.
        MeetingRouter.toMeetingSetting(activity, bean.roomCode)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

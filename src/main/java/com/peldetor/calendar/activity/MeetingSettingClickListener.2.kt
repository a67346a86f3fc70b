package com.peldetor.calendar.activity

import android.view.View
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.router.MeetingRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Opens meeting settings for data.roomCode, which is read when the click happens rather than at
 * construction.
 */
internal class MeetingSettingClickListener(private val activity: ScheduleDetailActivity,
                                           private val data: ScheduleContentBean) : View.OnClickListener {
    override fun onClick(view: View) {
        MeetingRouter.toMeetingSetting(activity, data.roomCode)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

/*
 * Click handler that opens the schedule member screen once detail data has loaded, and always
 * tracks the click.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.peldetor.calendar.SkipActivityHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class ScheduleMemberClickListener(private val activity: ScheduleDetailActivity) :
        View.OnClickListener {

    override fun onClick(view: View?) {
        // While data is null, navigation is skipped, but the click is still tracked below.
        if (activity.data != null) {
            SkipActivityHelper.skipScheduleMember(false)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

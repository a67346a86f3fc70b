/*
 * Click handler that sends the activity's current data to the schedule share screen helper, then
 * tracks the click.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.peldetor.calendar.SkipActivityHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TopBarShareClickListener(private val activity: ScheduleDetailActivity) :
        View.OnClickListener {

    override fun onClick(view: View?) {
        // data is passed as is and may be null.
        SkipActivityHelper.skipScheduleShare(activity.data)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

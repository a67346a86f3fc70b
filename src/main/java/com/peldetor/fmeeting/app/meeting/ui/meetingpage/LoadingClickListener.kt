/*
 * Handles clicks on the meeting loading view. Tapping the leave view sets a new FinishInfo on the
 * view model's finish value. Every click is reported to SensorsDataAutoTrackHelper.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.common.FinishInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class LoadingClickListener(private val vm: MeetingVM) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.loading_leave) {
            vm.finish.value = FinishInfo()
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

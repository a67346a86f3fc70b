/*
 * Click handler that asks ScheduleDetailActivity to show its bottom dialog, then reports the click
 * to the analytics helper.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class BottomDialogClickListener(private val activity: ScheduleDetailActivity) :
        View.OnClickListener {

    override fun onClick(view: View?) {
        activity.showBottomDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

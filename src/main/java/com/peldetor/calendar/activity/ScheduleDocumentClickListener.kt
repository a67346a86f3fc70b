/*
 * Click handler that passes the activity's business file list to the schedule document screen
 * helper, then tracks the click.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.data.ScheduleDocumentBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class ScheduleDocumentClickListener(private val activity: ScheduleDetailActivity) :
        View.OnClickListener {

    override fun onClick(view: View?) {
        // If data or its businessFileList is null, an empty list is used, so skipScheduleDocument
        // always gets a non-null list.
        val businessFileList: MutableList<ScheduleDocumentBean> = activity.data?.businessFileList ?: mutableListOf()
        SkipActivityHelper.skipScheduleDocument(businessFileList)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

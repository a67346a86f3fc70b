package com.jallaza.email.ui.content

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class NextMailClickListener(val activity: ContentEmailActivity) :View.OnClickListener{
    override fun onClick(v: View?) {
        // Navigation and bounds handling belong to the activity.
        activity. showNextMail()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

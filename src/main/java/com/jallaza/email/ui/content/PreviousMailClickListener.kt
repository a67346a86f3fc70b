package com.jallaza.email.ui.content

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class PreviousMailClickListener(val activity: ContentEmailActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        // Navigation and bounds handling belong to the activity.
        activity.showPreMail()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }



}

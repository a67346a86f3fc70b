/*
 * Forwards a click to the activity's CC selection, then reports the view to the Sensors Data click
 * tracker.
 */
package com.jallaza.email.ui.sendmail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class SelectCcClickListener(private val activity: SendEmailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.selectCC()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

/*
 * Forwards a click to the activity's addAttachment step, then reports the view to the Sensors Data
 * click tracker.
 */
package com.jallaza.email.ui.sendmail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class AddAttachmentClickListener(private val activity: SendEmailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.addAttachment()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

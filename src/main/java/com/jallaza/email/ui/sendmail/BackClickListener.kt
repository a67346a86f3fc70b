/*
 * Hands the compose fields to the presenter's back handling, then records the click with Sensors
 * Data.
 */
package com.jallaza.email.ui.sendmail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class BackClickListener(private val activity: SendEmailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // mPresenter and messageContent are force-unwrapped, so both must be set before this click
        // arrives.
        activity.mPresenter!!.dealBackAction(activity.etRecipients.objects,
                activity.etCC.objects,
                activity.etSubject.text.toString(),
            activity.messageContent!!.text.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

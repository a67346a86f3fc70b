/*
 * Closes the email activity on click, then reports the click to the analytics tracker.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class BackClickListener(val activity: ContentEmailActivity) :View.OnClickListener{
    override fun onClick(v: View?) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

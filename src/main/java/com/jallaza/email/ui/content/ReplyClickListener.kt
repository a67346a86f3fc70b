/*
 * Calls the activity's reply on each click, then reports the click to the analytics tracker.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class ReplyClickListener (val activity: ContentEmailActivity) :View.OnClickListener{
    override fun onClick(v: View?) {
        activity.reply()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}

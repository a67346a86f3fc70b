/*
 * Calls the activity's initData on each click, then reports the click to the analytics tracker.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class InitDataClickListener (val activity: ContentEmailActivity) :View.OnClickListener{
    override fun onClick(v: View?) {
        activity.initData()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}

package com.jallaza.email.ui.maillist

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Edit menu "delete": deletes the selected mails, then leaves edit mode.
 */
class DeleteClickListener(private val viewInterface: EditMenuViewInterface) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = viewInterface.activity
        activity.mAdapter.deleteMessages()
        activity.quitEditSchema()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

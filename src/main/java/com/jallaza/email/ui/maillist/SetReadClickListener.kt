package com.jallaza.email.ui.maillist

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Edit menu "mark read": marks the selected unread mails read, or, when all selected are read,
 * marks them unread; then leaves edit mode.
 */
class SetReadClickListener(private val viewInterface: EditMenuViewInterface) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = viewInterface.activity
        activity.mAdapter.setStateSeen(activity.unreadNum > 0)
        activity.quitEditSchema()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

/*
 * Click listener that hands its bound schedule to the activity's sign-out-or-extend check, passing
 * the sign-out dialog as the action, then logs the click for analytics.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.peldetor.calendar.data.ScheduleContentBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 显示签出会议对话框
 */
internal class SignOutDialogClickListener(private val activity: ScheduleDetailActivity, private val data: ScheduleContentBean) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.signOutOrExtendAction(data) { activity.showSignOutDialog() }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }
}

/*
 * Answers the delete-confirmation dialog for ScheduleDetailActivity by picking one of two delete
 * paths for the shown schedule.
 */
package com.peldetor.calendar.activity

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog

internal class DeleteScheduleDialogListener(
    val outer: ScheduleDetailActivity,
    val onlyThisSchedule: Boolean
) : PeldetorAlertDialog.OnListener {
    override fun onClick(dialog: Dialog, which: View) {
        // A type 4 schedule with a loaded local calendar entry is removed on the device through a
        // permission request that runs DeleteScheduleAction. Every other case goes to the
        // presenter.
        if ((outer.mLocalCalendar != null) && (outer.mScheduleType == 4)) {
            DynamicPermissionHelper.getInstance()
                .requestPermissions(
                    outer as Activity,
                    7,
                    DeleteScheduleAction(this),
                    null
                )
        } else {
            // onlyThisSchedule true is sent as 0 and false as 1. data must be non-null here, or
            // the !! throws.
            outer.mPresenter.deleteScheduleDetail(
                outer.mScheduleId,
                outer.mTemplateId,
                outer.data!!.startDateLong,
                if (onlyThisSchedule) 0 else 1
            )
        }
    }
}

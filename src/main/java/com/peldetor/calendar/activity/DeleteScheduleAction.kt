/*
 * Deletes the activity's local calendar entry from the system calendar after a permission grant,
 * then closes the screen on success or shows a failure toast.
 */
package com.peldetor.calendar.activity

import android.content.Context
import com.briroza.platform.framework.function.Action
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.calendar.R
import com.peldetor.calendar.SystemCalendarUtils

internal class DeleteScheduleAction(val outer: DeleteScheduleDialogListener) : Action {

    override fun run() {
        // A positive result counts as success, and zero or less takes the toast branch.
        // mLocalCalendar and its realScheduleId must be non-null, or the !! throws.
        if (SystemCalendarUtils.deleteCalendarById(
                outer.outer as Context,
                outer.outer.mLocalCalendar!!.templateType > 0,
                outer.outer.mLocalCalendar!!.realScheduleId!!,
                outer.outer.mLocalCalendar!!.startDateLong
            ) > 0
        ) {
            outer.outer.finish()
        } else {
            ToastUtils.showToast(outer.outer.getString(R.string.schedule_delete_fail))
        }
    }
}

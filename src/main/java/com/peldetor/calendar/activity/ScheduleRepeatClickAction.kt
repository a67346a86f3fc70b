/*
 * Handles a tap on the repeat option of the schedule-create screen. It checks the schedule's span
 * before it opens the repeat-type screen.
 */
package com.peldetor.calendar.activity

import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.calendar.R
import com.peldetor.calendar.SkipActivityHelper

internal class ScheduleRepeatClickAction(private val activity: ScheduleCreateActivity) : () -> Unit {
    override fun invoke() {
        // The limit is 86,400,000. A span of 90,000,000 shows the alert instead of the picker. A
        // span of exactly 86,400,000 still opens the picker, with the current repeat type.
        if (activity.mEndTime - activity.mStartTime > 24 * 60 * 60 * 1000) {
            val alertDialog = PeldetorAlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.repeat_schedule))
                    .setContent(activity.getString(R.string.repeat_schedule_remind))
                    .hide(3)
                    .create()
            alertDialog.show()
        } else {
            SkipActivityHelper.skipScheduleRepeat(activity.scheduleRepeatType)
        }

    }
}

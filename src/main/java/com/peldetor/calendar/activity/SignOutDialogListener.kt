/*
 * Confirm handler for the sign-out alert that asks the meeting room provider to sign off this
 * schedule, with SignOutSuccessConsumer receiving the result.
 */
package com.peldetor.calendar.activity

import android.app.Dialog
import android.view.View
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.path.LibMeetingRoom

internal class SignOutDialogListener(private val activity: ScheduleDetailActivity) :
        PeldetorAlertDialog.OnListener {

    override fun onClick(dialog: Dialog?, view: View?) {
        // Precondition: activity.data must be non-null when this runs, since the !! on
        // startDateLong throws otherwise.
        LibMeetingRoom.getMeetingRoomProvider()
                .signOffSchedule(SignOutSuccessConsumer(activity),
                        activity.data?.scheduleId,
                        activity.data!!.startDateLong)
    }
}

/*
 * Handles taps on the meeting toggle. A switch that is on is turned off straight away. A switch
 * that is off is not turned on here; a confirmation dialog opens instead, with a check box in its
 * custom view. InitCheckMeetingConfirmListener gets this listener, to reach the activity, and the
 * same binding, to read the check box.
 */
package com.peldetor.calendar.activity

import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.calendar.R
import com.peldetor.calendar.databinding.LayoutOpenMeetingDialogBinding
import com.peldetor.common.widget.ios_switch.IosSwitch

internal class InitCheckMeetingSwitchListener(internal val activity: ScheduleCreateActivity) : IosSwitch.OnClickListener {

    override fun onClickListener() {
        val toggleButtonMeeting = activity.mBinding.toggleButtonMeeting
        if (toggleButtonMeeting.getSwitchState()) {
            activity.mBinding.toggleButtonMeeting.toggleOff()
            // Returning here skips the dialog, so only switching on needs confirmation.
            return
        }
        val openMeetingDialogBinding = LayoutOpenMeetingDialogBinding.inflate(activity.getLayoutInflater())
        // 切换选中状态
        openMeetingDialogBinding.ivCheck.setOnClickListener(InitCheckMeetingCheckListener(openMeetingDialogBinding))

        val dialog = PeldetorAlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.meeting_room))
            .setConfirmListener(InitCheckMeetingConfirmListener(this, openMeetingDialogBinding))
            .setCustomView(openMeetingDialogBinding.getRoot())
            .create()
        dialog.show()
    }
}

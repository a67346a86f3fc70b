/*
 * Confirm handler of the open-meeting dialog. It always switches the meeting toggle on. When the
 * check box was ticked, it also stores CHECK_MEETING as true in MFSPHelper and calls
 * setCanToggle(true) on the toggle.
 */
package com.peldetor.calendar.activity

import android.app.Dialog
import android.view.View
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.calendar.databinding.LayoutOpenMeetingDialogBinding

internal class InitCheckMeetingConfirmListener(
    private val listener: InitCheckMeetingSwitchListener,
    private val openMeetingDialogBinding: LayoutOpenMeetingDialogBinding
) : PeldetorAlertDialog.OnListener {

    override fun onClick(dialog: Dialog?, confirm: View?) {
        val activity = listener.activity
        val ivCheck = openMeetingDialogBinding.ivCheck
        // 是否同意并不再提示
        if (ivCheck.isSelected) {
            MFSPHelper.setBoolean(activity.CHECK_MEETING, true)
            activity.mBinding.toggleButtonMeeting.setCanToggle(true)
        }
        // This runs whether or not the box was ticked, so confirming always turns the switch on.
        activity.mBinding.toggleButtonMeeting.toggleOn()
    }
}

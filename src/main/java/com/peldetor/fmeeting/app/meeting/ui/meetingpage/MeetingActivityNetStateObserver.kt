/*
 * Receives the user id whose network state changed. If it is the local member and their netState
 * is true, it builds and shows one non-cancelable dialog that offers to wait or to rejoin. Any
 * other id goes to the page adapter.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import androidx.lifecycle.Observer
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.fmeeting.app.meeting.any.MemberManager

class MeetingActivityNetStateObserver(private val activity: MeetingActivity) : Observer<String> {

    override fun onChanged(it: String) {
        if (MemberManager.me?.userId == it && MemberManager.me?.netState == true) {
            // Skips when the view model has turned the warning off or a dialog already exists, so
            // at most one dialog is built; both buttons clear the flag, so it does not come back.
            if (activity.vm.isShowNetStateDialog.not() || activity.alertdialog != null) return
            activity.alertdialog = PeldetorAlertDialog.Builder(activity)
                .setTitle("当前网络波动异常，极大影响您的参会体验，请检查您的网络设置，或尝试重新入会")
                .setCancelable(false)
                .setCancel("再等等")
                .setConfirm("重新入会")
                .setConfirmListener (PeldetorAlertDialog.OnListener { _, _ ->
                        activity.vm.isShowNetStateDialog = false
                        // Rejoining finishes the activity and empties the local member's recent
                        // receive-quality history.
                        activity.finish()
                        MemberManager.me?.netRxQualityRecent?.clear()

                    }
                )
                .setOnCancelListener (PeldetorAlertDialog.OnListener { dialog, _ ->
                        activity.vm.isShowNetStateDialog = false
                    dialog.dismiss()
                    }
                )
                .create()
            if (!activity.alertdialog!!.isShowing) activity.alertdialog?.show()
        } else {
            // A local member whose netState is false or null also ends up here.
            activity.pageAdapter.memberNetSateUpdate(it)
        }
    }
}

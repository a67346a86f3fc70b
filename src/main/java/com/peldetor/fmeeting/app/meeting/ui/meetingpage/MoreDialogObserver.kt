/*
 * Each time the observed value changes, sets up the more-options dialog's three actions: opening
 * the chat dialog, opening the permission-settings page with the meeting's current flags, and
 * toggling the raised hand. moreDialog must already exist when a change arrives.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import androidx.lifecycle.Observer

import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.utils.toInt
import com.peldetor.lib_flutter_router.PageRouter

internal class MoreDialogObserver<T>(private val activity: MeetingActivity) : Observer<Unit> {
    override fun onChanged(t: Unit) {
        activity.moreDialog!!.setToChatClick {
            activity.chatDialog.show(activity.supportFragmentManager, null)
        }
        activity.moreDialog!!.setToPower {
            val param: MutableMap<String, Any?> = mutableMapOf()
            // Each flag is read through the delegate's state, which may be absent, then converted
            // with toInt for the route parameters.
            param["file"] = MeetingAnyDelegate.instance?.state?.flagFile.toInt()
            param["remind"] = MeetingAnyDelegate.instance?.state?.flagRemind.toInt()
            param["whiteboard"] = MeetingAnyDelegate.instance?.state?.flagWB.toInt()
            param["screen"] = MeetingAnyDelegate.instance?.state?.flagScreen.toInt()
            param["lock"] = MeetingAnyDelegate.instance?.state?.lock.toInt()
            PageRouter.openPageByUrl(activity, "meeting_permissionSet", param)
        }
        activity.moreDialog!!.setToHandsUp {
            // A null handsUp counts as false, so the first tap sets it to true.
            activity.vm.handsUp.value = !(activity.vm.handsUp.value ?: false)
        }
    }
}

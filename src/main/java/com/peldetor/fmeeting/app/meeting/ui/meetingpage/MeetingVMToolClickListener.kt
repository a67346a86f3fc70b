/*
 * Routes taps on the meeting toolbar and quit panel for the shared MeetingVM. Most branches either
 * write a LiveData on the view model so its observers show a popup, dialog or finish the page, or
 * call a helper directly (camera switch, share viewer, minimize permission check). Unlisted view
 * ids are ignored.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View

import com.briroza.platform.common.utils.PermissionUtil
import com.peldetor.common.meeting.GlobalMeetingSetting
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.ui.share.ShareViewerActivity
import com.peldetor.fmeeting.common.ActivityType
import com.peldetor.fmeeting.common.FinishInfo
import com.peldetor.fmeeting.utils.getActivity

internal class MeetingVMToolClickListener(val vm: MeetingVM) : View.OnClickListener {
    override fun onClick(it: View) {
        when (it.id) {
            // roomCode must already be set or this throws; the fetched info is posted to
            // showInfoPop for its observer to display.
            R.id.tool_more, R.id.tool_title -> vm.model.getMeetingInfo(vm.roomCode.value!!, { info -> vm.showInfoPop.value = info }, null)
            R.id.tool_switchCamera -> {
                // Only an explicit false skips the switch, so a null video state still switches
                // the camera.
                if (vm.mVideoOpen.value == false) return
                vm.meetingDelegate?.rtcEngine?.switchCamera()
                // Flips the button 180 degrees over 300 ms.
                it.animate().rotationYBy(180f).setDuration(300).start()
            }
            R.id.tool_zoom -> PermissionUtil.windowPermissionCheck(it.context.getActivity(), ToolClickMinimizeAction(it))
            // Opens the share viewer only when a shared view is saved; otherwise the tap does
            // nothing.
            R.id.tool_enlarged -> if (GlobalMeetingSetting.getInstance().savedShareView != null)
                ShareViewerActivity.start(it.context.getActivity()!!)
            R.id.share_horizontal -> if (GlobalMeetingSetting.getInstance().savedShareView != null)
                ShareViewerActivity.start(it.context.getActivity()!!)
            R.id.panel_quit -> {
                // Only a host gets the quit dialog, tagged with the page it came from; a host in
                // any other activity gets nothing, while a non-host finishes at once.
                if (vm.isHost.value == true) {
                    when (it.context.getActivity()) {
                        is MeetingActivity -> vm.showQuitDialog.value = ActivityType.MEETING_PAGE
                        is ShareViewerActivity -> vm.showQuitDialog.value = ActivityType.SHARE_VIEW_PAGE
                    }
                } else vm.finish.value = FinishInfo()
            }
        }
    }
}

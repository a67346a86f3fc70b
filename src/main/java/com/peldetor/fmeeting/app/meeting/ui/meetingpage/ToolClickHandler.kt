package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View

import com.briroza.platform.common.utils.PermissionUtil
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.peldetor.common.meeting.GlobalMeetingSetting
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.ui.share.ShareViewerActivity
import com.peldetor.fmeeting.common.ActivityType
import com.peldetor.fmeeting.common.FinishInfo
import com.peldetor.fmeeting.utils.getActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Clicks of the meeting tool bar (title, more, camera switch, minimise, full-screen share, quit).
 * Every click goes through the aspect hook, which then runs onToolClick.
 */
internal class ToolClickHandler(val vm: MeetingVM) : View.OnClickListener {

    companion object {
        @JvmStatic
        fun onToolClick(handler: ToolClickHandler, view: View, joinPoint: JoinPoint) {
            val vm = handler.vm
            when (view.id) {
                R.id.tool_more, R.id.tool_title ->
                    vm.model.getMeetingInfo(vm.roomCode.value!!, ToolClickInfoCallback(handler), null)
                R.id.tool_switchCamera -> {
                    if (vm.mVideoOpen.value != false) {
                        vm.meetingDelegate?.rtcEngine?.switchCamera()
                        view.animate().rotationYBy(180f).setDuration(300).start()
                    }
                }
                R.id.tool_zoom ->
                    PermissionUtil.windowPermissionCheck(view.context.getActivity(), ToolClickMinimizeAction(view))
                R.id.tool_enlarged, R.id.share_horizontal ->
                    if (GlobalMeetingSetting.getInstance().savedShareView != null)
                        ShareViewerActivity.start(view.context.getActivity()!!)
                R.id.panel_quit -> {
                    if (vm.isHost.value == true) {
                        when (view.context.getActivity()) {
                            is MeetingActivity -> vm.showQuitDialog.value = ActivityType.MEETING_PAGE
                            is ShareViewerActivity -> vm.showQuitDialog.value = ActivityType.SHARE_VIEW_PAGE
                        }
                    } else vm.finish.value = FinishInfo()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            val factory = Factory("MeetingVM.kt", ToolClickHandler::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                "com.peldetor.fmeeting.app.meeting.ui.meetingpage.ToolClickHandler", "android.view.View", "v", "", "void"), 0)
        }
    }

    override fun onClick(view: View) {
        val thisJp = Factory.makeJP(clickJoinPoint, this, this, view)
        AspectHookManager.aspectOf().onClickLitener(ToolClickAroundClosure(arrayOf<Any?>(this, view, thisJp)).linkClosureAndJoinPoint(69648))
    }
}

/*
 * Handles clicks on the all-rooms entry. onClick does not act by itself: it packs this listener,
 * the view and a join point built from the shared static part into a closure and hands that to
 * AspectHookManager. Navigation and tracking happen in onAllRoomsClick, which runs when that
 * closure runs. The companion's init builds the static part when the companion is first
 * initialized, before any onClick can read it.
 */
package com.peldetor.lib_meetingroom.ui.activity

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.peldetor.path.LibMeetingRoom
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** “全部会议室”的点击事件，经 AspectHookManager 处理后执行  */
internal class MeetingRoomChooseActivityAllRoomsClickListener(private val activity: MeetingRoomChooseActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        AspectHookManager.aspectOf()
            .onClickLitener(MeetingRoomChooseActivityAllRoomsClickClosure(arrayOf<Any>(this, v, Factory.makeJP(
                onClickStaticPart,
                this,
                this,
                v
            )
            )).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Assigned only by initJoinPoints from the companion init, so it is set before its first
         * read.
         */
        private lateinit var onClickStaticPart: JoinPoint.StaticPart

        private fun initJoinPoints() {
            val factory: Factory =
                Factory("MeetingRoomChooseActivity.kt", MeetingRoomChooseActivityAllRoomsClickListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                "11",
                "onClick",
                "com.peldetor.lib_meetingroom.ui.activity.MeetingRoomChooseActivity\$initView\$1",
                "android.view.View",
                "it",
                "",
                "void"
            ), 0
    )
        }

        /**
         * Opens the all-rooms screen with the activity's startTime and scheduleId, then reports
         * the click to the Sensors Data SDK. Navigation happens first, so the tracking call runs
         * even after the new screen is requested.
         */
        fun onAllRoomsClick(listener: MeetingRoomChooseActivityAllRoomsClickListener, v: View, joinPoint: JoinPoint?) {
            LibMeetingRoom.goMeetingRoomAllActivity(listener.activity.startTime, listener.activity.scheduleId)
                .navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        init {
            initJoinPoints()
        }
    }
}

/*
 * Handles taps on the search clear icon. The same closure pattern applies: onClick wraps this
 * listener, the view and a join point built from the static part, which the companion init sets
 * up. It hands them to AspectHookManager, and the actual clearing happens in onClearSearchClick
 * when the closure runs.
 */
package com.peldetor.lib_meetingroom.ui.activity

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** 清空搜索框的点击事件，经 AspectHookManager 处理后执行  */
internal class MeetingRoomChooseActivityClearSearchListener(private val activity: MeetingRoomChooseActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        AspectHookManager.aspectOf()
            .onClickLitener(MeetingRoomChooseActivityClearSearchClosure(arrayOf<Any>(this, v, Factory.makeJP(
                onClickStaticPart, this, this, v)
            )
            ).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Set once by initJoinPoints from the companion init; every onClick reuses this one
         * instance.
         */
        private lateinit var onClickStaticPart: JoinPoint.StaticPart

        private fun initJoinPoints() {
            val factory: Factory =
                Factory("MeetingRoomChooseActivity.kt", MeetingRoomChooseActivityClearSearchListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                "11",
                "onClick",
                "com.peldetor.lib_meetingroom.ui.activity.MeetingRoomChooseActivity\$initSearchBar\$1",
                "android.view.View",
                "it",
                "",
                "void"
            ), 0
    )
        }

        /**
         * Clearing the text also fires the activity's text stream. About 500 ms later it sees
         * blank text and restores the full list through setData. The icon is hidden here at once
         * rather than after that delay.
         */
        fun onClearSearchClick(
            listener: MeetingRoomChooseActivityClearSearchListener,
            v: View,
            joinPoint: JoinPoint?
        ) {
            listener.activity.searchEt.text.clear()
            listener.activity.ivClean.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        init {
            initJoinPoints()
        }
    }
}

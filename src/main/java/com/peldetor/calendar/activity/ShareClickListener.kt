/*
 * Handles the schedule detail screen's share button, routing each click through the aspect hook
 * manager instead of acting directly. onClick makes a join point from a static part built once in
 * the companion init and wraps it with the listener and view in a ShareClickClosure. The hook
 * receives the closure, whose run calls onShareClick to open the share flow and track the click.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.peldetor.calendar.SkipActivityHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ShareClickListener(val outer: ScheduleDetailActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        AspectHookManager.aspectOf().onClickLitener(ShareClickClosure(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        @JvmStatic
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            // Runs once when the class is initialised, so onClickStaticPart is set before any
            // instance can be clicked.
            var factory = Factory("ScheduleDetailActivity.kt", ShareClickListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11", "onClick",
                    "com.peldetor.calendar.activity.ScheduleDetailActivity\$initTopBar\$2",
                    "android.view.View", "it", "", "void"
                ), 0
            )
        }

        @JvmStatic
        fun onShareClick(listener: ShareClickListener, it: View, joinPoint: JoinPoint) {
            // data is passed as it stands and may be null; the share screen is requested before
            // the analytics call.
            SkipActivityHelper.skipScheduleShare(listener.outer.data)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }
}

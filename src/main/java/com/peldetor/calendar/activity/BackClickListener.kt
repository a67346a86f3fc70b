/*
 * Handles the schedule detail screen's back button by routing each click through the aspect hook
 * manager rather than running it in place. onClick builds a join point from the static part, wraps
 * it in a BackClickClosure and gives that to the hook. The closure's run calls onBackClick, which
 * pops the activity and then records the click for analytics.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class BackClickListener(val outer: ScheduleDetailActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        AspectHookManager.aspectOf().onClickLitener(BackClickClosure(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        @JvmStatic
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            var factory = Factory("ScheduleDetailActivity.kt", BackClickListener::class.java)
            // Built once in the companion init, before any instance exists, and reused by every
            // onClick call to make its join point.
            onClickStaticPart = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11", "onClick",
                    "com.peldetor.calendar.activity.ScheduleDetailActivity\$initTopBar\$1",
                    "android.view.View", "it", "", "void"
                ), 0
            )
        }

        @JvmStatic
        fun onBackClick(listener: BackClickListener, it: View, joinPoint: JoinPoint) {
            // Going back comes before the analytics call, so a failure in tracking cannot block
            // navigation.
            listener.outer.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }
}

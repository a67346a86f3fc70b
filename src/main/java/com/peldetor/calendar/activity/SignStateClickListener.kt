/*
 * Handles taps on the scan-to-sign button that SignStateConsumer sets up. onClick builds a join
 * point from the static part made once in the companion init and sends it with the listener and
 * view to the aspect hook. The sign state captured at construction decides whether
 * onSignStateClick opens the scanner or only tracks the tap.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.peldetor.path.LibGeelyIm
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SignStateClickListener(val outer: SignStateConsumer, val isSign: Boolean) : View.OnClickListener {

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        // The click body runs only through the aspect hook, which receives this closure and ends
        // in onSignStateClick.
        AspectHookManager.aspectOf().onClickLitener(SignStateClickClosure(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        @JvmStatic
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            // The static part is built once here and shared by all instances of this listener.
            var factory = Factory("ScheduleDetailActivity.kt", SignStateClickListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11", "onClick",
                    "com.peldetor.calendar.activity.ScheduleDetailActivity\$getSignState\$1\$1",
                    "android.view.View", "it", "", "void"
                ), 0
            )
        }

        @JvmStatic
        fun onSignStateClick(listener: SignStateClickListener, it: View, joinPoint: JoinPoint) {

            // When isSign is true, the click is only tracked.
            if (!listener.isSign) {
                // Marks the activity's sign state as needing a refresh before the scanner opens.
                listener.outer.outer.needRefreshSignState = true
                LibGeelyIm.gotoScanActivity {
                    it.navigation()
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }
}

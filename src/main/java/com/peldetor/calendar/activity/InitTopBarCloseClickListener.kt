/*
 * Listener for the top-bar close button. onClick builds a join point from the shared static part,
 * stores itself, the view and that point in InitTopBarCloseClosure, and passes the closure to
 * AspectHookManager's onClickLitener. Running the closure calls onCloseClick, which asks the
 * activity to show its close confirmation dialog and then reports the click to
 * SensorsDataAutoTrackHelper. The static part is built once, in the companion's init block.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class InitTopBarCloseClickListener(private val activity: ScheduleCreateActivity) : View.OnClickListener {

    companion object {
        /**
         * Set once by initJoinPoints; makeJP reads it on every click.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory: Factory = Factory("ScheduleCreateActivity.kt", InitTopBarCloseClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.peldetor.calendar.activity.ScheduleCreateActivity\$initTopBar\$2",
                    "android.view.View", "it", "", "void",
                ),
                0
            )
        }

        internal fun onCloseClick(listener: InitTopBarCloseClickListener, view: View?, point: JoinPoint) {
            listener.activity.showConfirmCloseDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

     override fun onClick(view: View?) {
        // The click is handed to the aspect hook, which runs onCloseClick through the closure
        val point = Factory.makeJP(joinPoint, this, this, view);

        // The order must match InitTopBarCloseClosure.run: listener, then view, then join point.
        val localObjectArray = arrayOf<Any?>(this, view, point)
        AspectHookManager.aspectOf().onClickLitener(InitTopBarCloseClosure(localObjectArray).linkClosureAndJoinPoint(69648));
    }
}

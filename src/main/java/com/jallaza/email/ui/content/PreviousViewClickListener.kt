/*
 * Handles a tap on the previous-mail control. It wraps the real work in an AspectJ around-closure
 * and hands it to AspectHookManager, which decides when the closure runs. The closure's state
 * holds this listener, the clicked view and the join point at indexes 0, 1 and 2. Its run method
 * casts them back by those indexes before calling onPreviousViewClick.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory

internal class PreviousViewClickListener(private val activity: ContentEmailActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(staticPart, this, this, view)
        val args = arrayOf<Any?>(this, view, point)
        // Runs the click body through the click aspect
        val closure = object : AroundClosure(args) {
            override fun run(it: Array<Any>): Any? {
                onPreviousViewClick(state[0] as PreviousViewClickListener, state[1] as View?, state[2] as JoinPoint)
                return null
            }
        }
        AspectHookManager.aspectOf().onClickLitener(closure.linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * This is built once for the class and describes onClick, so every join point made in
         * onClick shares the same static signature.
         */
        private val staticPart: JoinPoint.StaticPart =
            Factory("ContentEmailActivity.kt", PreviousViewClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11", "onClick",
                        "com.jallaza.email.ui.content.PreviousViewClickListener", "android.view.View", "it", "",
                        "void"
                    ), 0
                )
            }

        @JvmStatic
        fun onPreviousViewClick(listener: PreviousViewClickListener, view: View?, point: JoinPoint) {
            // Moves the activity to the previous mail first, and only then records the click
            // through SensorsDataAutoTrackHelper.
            listener.activity.showPreMail()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}

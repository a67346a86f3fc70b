/*
 * Shows the previous mail on click, routing each click through the AspectJ hook manager instead of
 * acting directly. When the class loads, the companion builds one shared static join-point part.
 * Each onClick turns that part into a join point and packs the listener, view and join point into
 * a closure for the hook. The static onPreviousMailClick then moves back one mail and tracks the
 * click.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PreviousMailClickListener(val activity: ContentEmailActivity):View.OnClickListener{
    // The click is handed to the aspect hook, which runs onPreviousMailClick through the closure
    override fun onClick(v: View?) {
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
        AspectHookManager.
            aspectOf()
            .onClickLitener(PreviousMailClickClosure(arrayOf<Any?>(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        /**
         * This is lateinit but set in the companion's init block, so it is ready before any
         * onClick runs.
         */
        private lateinit var joinPointStaticPart: JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @kotlin.jvm.JvmStatic
        fun onPreviousMailClick(listener: PreviousMailClickListener, view: View?, @Suppress("UNUSED_PARAMETER") joinPoint: JoinPoint) {
            listener.activity.showPreMail()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun initJoinPoints() {
            val factory = Factory("ContentEmailActivity.kt", PreviousMailClickListener::class.java)
            // Describes the onClick of the second lambda ($2) inside ContentEmailActivity's
            // showNextView, taking a View named "it" and returning void.
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.content.ContentEmailActivity\$showNextView\$2", "android.view.View", "it", "", "void"), 0)
        }
    }
}

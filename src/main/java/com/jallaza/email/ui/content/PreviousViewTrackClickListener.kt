/*
 * Reports a tap on a view to analytics with no other action, routing the call through
 * AspectHookManager with a PreviousViewTrackClickClosure. Because this is a singleton object, one
 * instance and one static join-point part serve every view it is attached to.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.ixvenor.eop.utils.aspect.AspectHookManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal object PreviousViewTrackClickListener : View.OnClickListener {

    private val staticPart: JoinPoint.StaticPart =
        Factory("ContentEmailActivity.kt", PreviousViewTrackClickListener::class.java).let { factory ->
            factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.jallaza.email.ui.content.PreviousViewTrackClickListener", "android.view.View", "it", "",
                    "void"
                ), 0
            )
        }

    override fun onClick(v: View?) {
        val point = Factory.makeJP(staticPart, this, this, v)
        AspectHookManager.aspectOf().onClickLitener(
            PreviousViewTrackClickClosure(arrayOf<Any?>(this, v, point))
                .linkClosureAndJoinPoint(69648)
        )
    }

    @JvmStatic
    fun onTrackClick(listener: PreviousViewTrackClickListener, v: View?, point: JoinPoint) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

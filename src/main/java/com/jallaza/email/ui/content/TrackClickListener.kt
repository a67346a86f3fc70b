/*
 * A singleton click handler whose only effect is to report the click to analytics, passed through
 * the same aspect hook path as the other listeners. Because it is an object, one instance and one
 * join point static part are shared by every view it is set on. The init block builds that static
 * part when the object is first used, before onClick can run.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object TrackClickListener : View.OnClickListener {

    private lateinit var joinPointStaticPart: JoinPoint.StaticPart

    init {
        initJoinPoints()
    }

    // The click is handed to the aspect hook, which runs onTrackClick through the closure
    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view)
        AspectHookManager.
            aspectOf()
            .onClickLitener(TrackClickClosure(arrayOf<Any?>(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    @kotlin.jvm.JvmStatic
    fun onTrackClick(@Suppress("UNUSED_PARAMETER") listener: TrackClickListener, view: View?, @Suppress("UNUSED_PARAMETER") joinPoint: JoinPoint) {
        // The listener and the join point are ignored, and only the view is passed on to the
        // tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun initJoinPoints() {
        val factory = Factory("ContentEmailActivity.kt", TrackClickListener::class.java)
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.content.ContentEmailActivity\$showNextView\$2", "android.view.View", "it", "", "void"), 0)
    }

}

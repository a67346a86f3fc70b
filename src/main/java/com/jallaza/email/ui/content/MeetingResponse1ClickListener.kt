/*
 * Handles the second meeting-response button. onClick wraps the listener, the view and a join
 * point into a MeetingResponse1ClickClosure for AspectHookManager. When the closure runs, the
 * presenter is asked to respond to the appointment with 1, and the click is then tracked. Apart
 * from that value and the signature class string, this matches the listeners for responses 0 and
 * 2.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class MeetingResponse1ClickListener (private val activity: ContentEmailActivity) : View.OnClickListener {
    // The click is handed to the aspect hook, which runs onMeetingResponseClick through the closure
    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view)
        AspectHookManager.
            aspectOf()
            .onClickLitener(MeetingResponse1ClickClosure(arrayOf<Any?>(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {

        private lateinit var joinPointStaticPart: JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @kotlin.jvm.JvmStatic
        fun onMeetingResponseClick(listener: MeetingResponse1ClickListener, view: View?, @Suppress("UNUSED_PARAMETER") joinPoint: JoinPoint) {
            // mPresenter must be non-null when the button is tapped, or the !! throws before the
            // click is tracked.
            listener.activity.mPresenter!!.respondAppointment(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun initJoinPoints() {
            val factory = Factory("ContentEmailActivity.kt", MeetingResponse1ClickListener::class.java)
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.content.ContentEmailActivity\$showMeeting\$2", "android.view.View", "it", "", "void"), 0)
        }
    }
}

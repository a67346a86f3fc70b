/*
 * Opens the sign-in detail screen for the current schedule when tvIntoSignIn is clicked.
 * SignStateConsumer attaches it once sign-out applies. onClick packs the listener, view and a join
 * point built from the shared static part into a SignInClickClosure. The aspect hook then replays
 * it into onSignInClick.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.peldetor.path.LibMeetingRoom
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SignInClickListener(val outer: SignStateConsumer) : View.OnClickListener {

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        // The aspect hook receives the closure. The click body itself is onSignInClick.
        AspectHookManager.aspectOf().onClickLitener(SignInClickClosure(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        @JvmStatic
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            // Runs once at class initialisation, so every later click reuses the same static part.
            var factory = Factory("ScheduleDetailActivity.kt", SignInClickListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11", "onClick",
                    "com.peldetor.calendar.activity.ScheduleDetailActivity\$getSignState\$1\$3",
                    "android.view.View", "it", "", "void"
                ), 0
            )
        }

        @JvmStatic
        fun onSignInClick(listener: SignInClickListener, v: View, joinPoint: JoinPoint) {

            // The activity is reached through the SignStateConsumer that made this listener. data
            // must be non-null, or the !! throws. SignStateConsumer checks this only when it
            // attaches the listener.
            LibMeetingRoom.goSignInDetailActivity(
                listener.outer.outer.data!!.scheduleId,
                listener.outer.outer.data!!.endDateLong
            ).navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }
}

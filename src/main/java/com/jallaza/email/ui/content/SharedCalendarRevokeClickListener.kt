/*
 * Handles a tap on the control that revokes a shared-calendar request. onClick packs this
 * listener, the view and a join point into a SharedCalendarRevokeClickClosure and passes it to
 * AspectHookManager. The closure's run then calls onRevokeClick, which hands the work to the
 * activity's presenter.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SharedCalendarRevokeClickListener(private val activity: ContentEmailActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(staticPart, this, this, view)
        AspectHookManager.aspectOf().onClickLitener(
            SharedCalendarRevokeClickClosure(arrayOf<Any?>(this, view, point))
                .linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val staticPart: JoinPoint.StaticPart =
            Factory("ContentEmailActivity.kt", SharedCalendarRevokeClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11", "onClick",
                        "com.jallaza.email.ui.content.SharedCalendarRevokeClickListener", "android.view.View", "it", "",
                        "void"
                    ), 0
                )
            }

        @JvmStatic
        fun onRevokeClick(listener: SharedCalendarRevokeClickListener, view: View?, point: JoinPoint) {
            // Passes -1 where the grant path passes 2. If mPresenter is null, the non-null
            // assertion throws here and the analytics call below never runs.
            listener.activity.mPresenter!!.responseShardCalendar(-1)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}

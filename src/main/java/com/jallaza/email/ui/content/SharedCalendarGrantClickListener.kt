/*
 * Handles a tap on the control that grants a shared-calendar request. onClick packs this listener,
 * the view and a join point into a SharedCalendarGrantClickClosure and passes it to
 * AspectHookManager. The closure's run then calls onGrantClick, which hands the work to the
 * activity's presenter.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SharedCalendarGrantClickListener(private val activity: ContentEmailActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(staticPart, this, this, view)
        AspectHookManager.aspectOf().onClickLitener(
            SharedCalendarGrantClickClosure(arrayOf<Any?>(this, view, point))
                .linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val staticPart: JoinPoint.StaticPart =
            Factory("ContentEmailActivity.kt", SharedCalendarGrantClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11", "onClick",
                        "com.jallaza.email.ui.content.SharedCalendarGrantClickListener", "android.view.View", "it", "",
                        "void"
                    ), 0
                )
            }

        @JvmStatic
        fun onGrantClick(listener: SharedCalendarGrantClickListener, view: View?, point: JoinPoint) {
            // Passes 2 as the permission level. mPresenter must be set by the time of the click,
            // because the non-null assertion throws otherwise and the analytics call below is then
            // never reached.
            listener.activity.mPresenter!!.responseShardCalendar(2)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}

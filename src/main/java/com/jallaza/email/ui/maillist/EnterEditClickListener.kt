/*
 * Handles the enter-edit entry of the pop menu. Each click builds a join point and hands the hook
 * manager a closure that runs onEnterEditClick. That method switches the activity into edit mode,
 * closes the popup and reports the click to analytics.
 */
package com.jallaza.email.ui.maillist

import android.view.View

import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class EnterEditClickListener(@JvmField val popup: PopMenuPopup) : View.OnClickListener {
    // Hands the click to the aspect hook, which runs onEnterEditClick.
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        AspectHookManager.aspectOf().onClickLitener(
            EnterEditClickClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648)
        )
    }
    companion object {
        /**
         * Static part for every join point of this class, filled once by the companion init;
         * makeJP in onClick depends on it.
         */
        private var onClickPart: JoinPoint.StaticPart? = null

        private fun initJoinPoints() {
            val factory = Factory("MailListActivity.kt", EnterEditClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.maillist.MailListActivity\$showPopMenu\$pop\$1\$onCreate\$2", "android.view.View", "it", "", "void"), 0)
        }

        /**
         * Reached only through the closure, not directly from onClick; a null view is passed as is
         * to the analytics call.
         */
        @JvmStatic
        fun onEnterEditClick(listener: EnterEditClickListener, view: View?, point: JoinPoint) {
            listener.popup.activity.enterEditSchema()
            listener.popup.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        init {
            initJoinPoints()
        }
    }
}

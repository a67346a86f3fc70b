/*
 * Handles the all-read entry of the pop menu by routing each click through the aspect hook
 * manager. The path is onClick, then a closure whose run calls onAllReadClick. onAllReadClick acts
 * on the activity's presenter, closes the popup and reports the click to analytics.
 */
package com.jallaza.email.ui.maillist

import android.view.View

import com.jallaza.email.constant.Filter
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class AllReadClickListener(@JvmField val popup: PopMenuPopup) : View.OnClickListener {
    // Hands the click to the aspect hook, which runs onAllReadClick.
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        AspectHookManager.aspectOf().onClickLitener(
            AllReadClickClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        /**
         * Join point static part shared by every instance, set once by the companion init before
         * any click can reach makeJP.
         */
        private var onClickPart: JoinPoint.StaticPart? = null

        private fun initJoinPoints() {
            val factory = Factory("MailListActivity.kt", AllReadClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.maillist.MailListActivity\$showPopMenu\$pop\$1\$onCreate\$1", "android.view.View", "it", "", "void"), 0)
        }

        @JvmStatic
        fun onAllReadClick(listener: AllReadClickListener, view: View?, point: JoinPoint) {
            // Folder types 4 and 5 call setAllDelete instead of setAllSeen; every other type marks
            // all seen and resets the activity's unread count to 0.
            if (Filter.getFolderType() == 4 || Filter.getFolderType() == 5) {
                listener.popup.activity.mPresenter.setAllDelete()
            } else {
                listener.popup.activity.mPresenter.setAllSeen()
                listener.popup.activity.unreadNum = 0
            }
            listener.popup.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        init {
            initJoinPoints()
        }
    }
}

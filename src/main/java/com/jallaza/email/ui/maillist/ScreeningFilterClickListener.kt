/*
 * Applies the filter chosen in the screening popup. Each click reaches the aspect hook manager as
 * a closure that runs onScreeningFilterClick. That method maps the clicked radio button's id to a
 * filter flag and updates the top bar image and the activity's selected title. It then reports the
 * click to analytics.
 */
package com.jallaza.email.ui.maillist

import android.view.View

import com.jallaza.email.R
import com.jallaza.email.constant.Filter
import com.jallaza.email.ui.maillist.view.CustomRadioButton
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ScreeningFilterClickListener (@JvmField val activity: MailListActivity) : View.OnClickListener {
    // Hands the click to the aspect hook, which runs onScreeningFilterClick.
    override fun onClick(it: View?) {
        val point = Factory.makeJP(onClickPart, this, this, it)
        AspectHookManager.aspectOf().onClickLitener(
            ScreeningFilterClickClosure(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648)
        )
    }
    companion object {
        /**
         * Shared join point static part, set once by the companion init; every onClick passes it
         * to makeJP.
         */
        private var onClickPart: JoinPoint.StaticPart? = null

        private fun initJoinPoints() {
            val factory = Factory("MailListActivity.kt", ScreeningFilterClickListener::class.java)
            onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.maillist.MailListActivity\$showScreeningPopupWindow\$2", "android.view.View", "it", "", "void"), 0)
        }

        @JvmStatic
        fun onScreeningFilterClick(listener: ScreeningFilterClickListener, view: View?, point: JoinPoint) {
            // The cast fails if the listener is set on anything other than a CustomRadioButton or
            // the view is null, so analytics is never reached then.
            val button = view as CustomRadioButton
            // Ids outside the six listed match no branch, so nothing changes, but the click is
            // still tracked.
            when (button.getId()) {
                // Only the all filter shows the top bar's right image; every other filter hides
                // it. Each branch passes its own flag, its own button id and the button's second
                // title.
                R.id.rb_all -> {
                    listener.activity.showRightImg()
                    listener.activity.selectTitle(Filter.FilterFlag.FLAG_FILTER_ALL, R.id.rb_all, button.getTitle_2())
                }
                R.id.rb_attachment -> {
                    listener.activity.hideRightImg()
                    listener.activity.selectTitle(Filter.FilterFlag.FLAG_FILTER_ATTACHMENT, R.id.rb_attachment, button.getTitle_2())
                }
                R.id.rb_inside -> {
                    listener.activity.hideRightImg()
                    listener.activity.selectTitle(Filter.FilterFlag.FLAG_FILTER_INSIDE, R.id.rb_inside, button.getTitle_2())
                }
                R.id.rb_outside -> {
                    listener.activity.hideRightImg()
                    listener.activity.selectTitle(Filter.FilterFlag.FLAG_FILTER_OUTSIDE, R.id.rb_outside, button.getTitle_2())
                }
                R.id.rb_star -> {
                    listener.activity.hideRightImg()
                    listener.activity.selectTitle(Filter.FilterFlag.FLAG_FILTER_STAR, R.id.rb_star, button.getTitle_2())
                    // The star filter also asks the presenter to refresh with true, unless the
                    // activity's firstLoadStar is set.
                    if (!listener.activity.firstLoadStar) {
                        listener.activity.mPresenter.referesh(true)
                    }
                }
                R.id.rb_unread -> {
                    listener.activity.hideRightImg()
                    listener.activity.selectTitle(Filter.FilterFlag.FLAG_FILTER_UNREAD, R.id.rb_unread, button.getTitle_2())
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        init {
            initJoinPoints()
        }
    }
}

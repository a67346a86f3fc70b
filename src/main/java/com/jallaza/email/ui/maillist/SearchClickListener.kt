/*
 * Starts SearchEmailActivity when the search button is clicked, and reports the click to
 * SensorsData. onClick puts itself, the view and a runtime join point into a three-slot array. It
 * wraps that array in SearchClickClosure and gives it to AspectHookManager. The static join point
 * part is built once, when the companion is initialized.
 */
package com.jallaza.email.ui.maillist

import android.view.View
import com.jallaza.email.ui.searchEmail.SearchEmailActivity
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Search button handler. The action is in onSearchClick, which onClick reaches only through the
 * closure handed to AspectHookManager.
 */
internal class SearchClickListener
constructor(private val activity: MailListActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
      val param: Array<Any?> = arrayOfNulls(3)
      // The slot order is listener, view, join point, and SearchClickClosure casts the slots back
      // in this order.
      param[0] = this
      param[1] = view
      param[2] = Factory.makeJP(SearchClickListener.searchJoinPoint, this, this, view)
      AspectHookManager.aspectOf().onClickLitener(SearchClickClosure(param).linkClosureAndJoinPoint(69648))
  }
  companion object {
    private lateinit var searchJoinPoint: JoinPoint.StaticPart
    init {
        SearchClickListener.initJoinPoints()
    }
    private fun initJoinPoints() {
      var factory: Factory = Factory("MailListActivity.kt", SearchClickListener::class.java)
      // Unlike the top bar listeners, the signature names MailListActivity$initView$3 as the
      // declaring type.
      searchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.maillist.MailListActivity\$initView\$3", "android.view.View", "it", "", "void"), 0)
    }
    fun onSearchClick(listener: SearchClickListener, view: View?, joinPoint: JoinPoint) {
            // The search screen is given the presenter's current sync page, read at click time.
            SearchEmailActivity.start(listener.activity,
                    listener.activity.mPresenter.getSyncPage())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }
}

/*
 * Shows the activity's screening popup window when the screening button is clicked, and reports
 * the click to SensorsData. onClick puts itself, the view and a runtime join point into a
 * three-slot array. It wraps that array in ShowScreeningClickClosure and gives it to
 * AspectHookManager. The static join point part is built once, when the companion is initialized.
 */
package com.jallaza.email.ui.maillist

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Screening button handler. The action is in onShowScreeningClick, which onClick reaches only through the
 * closure handed to AspectHookManager.
 */
internal class ShowScreeningClickListener
constructor(private val activity: MailListActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
      val param: Array<Any?> = arrayOfNulls(3)
      // The slot order is listener, view, join point, and ShowScreeningClickClosure casts the
      // slots back in this order.
      param[0] = this
      param[1] = view
      param[2] = Factory.makeJP(ShowScreeningClickListener.showScreeningJoinPoint, this, this, view)
      AspectHookManager.aspectOf().onClickLitener(ShowScreeningClickClosure(param).linkClosureAndJoinPoint(69648))
  }
  companion object {
    private lateinit var showScreeningJoinPoint: JoinPoint.StaticPart
    init {
        ShowScreeningClickListener.initJoinPoints()
    }
    private fun initJoinPoints() {
      var factory: Factory = Factory("MailListActivity.kt", ShowScreeningClickListener::class.java)
      // Unlike the top bar listeners, the signature names MailListActivity$listener$1 as the
      // declaring type.
      showScreeningJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.maillist.MailListActivity\$listener\$1", "android.view.View", "it", "", "void"), 0)
    }
    fun onShowScreeningClick(listener: ShowScreeningClickListener, view: View?, joinPoint: JoinPoint) {
            listener.activity.showScreeningPopupWindow()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }
}

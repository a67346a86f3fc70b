/*
 * Opens the activity's pop menu when the more button is clicked, and reports the click to
 * SensorsData. onClick puts itself, the view and a runtime join point into a three-slot array. It
 * wraps that array in MoreClickClosure and gives it to AspectHookManager. The static join point
 * part is built once, when the companion is initialized.
 */
package com.jallaza.email.ui.maillist

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Top bar more button handler. The action is in onMoreClick, which onClick reaches only through
 * the closure handed to AspectHookManager.
 */
internal class MoreClickListener
constructor(private val activity: MailListActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
      val param: Array<Any?> = arrayOfNulls(3)
      // The slot order is listener, view, join point, and MoreClickClosure casts the slots back in
      // this order.
      param[0] = this
      param[1] = view
      param[2] = Factory.makeJP(MoreClickListener.moreJoinPoint, this, this, view)
      AspectHookManager.aspectOf().onClickLitener(MoreClickClosure(param).linkClosureAndJoinPoint(69648))
  }
  companion object {
    private lateinit var moreJoinPoint: JoinPoint.StaticPart
    init {
        MoreClickListener.initJoinPoints()
    }
    private fun initJoinPoints() {
      var factory: Factory = Factory("MailListActivity.kt", MoreClickListener::class.java)
      // The signature names MailListActivity$initTopBar$4 as the declaring type, so the hook sees
      // this join point under that name.
      moreJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.maillist.MailListActivity\$initTopBar\$4", "android.view.View", "it", "", "void"), 0)
    }
    fun onMoreClick(listener: MoreClickListener, view: View?, joinPoint: JoinPoint) {
            listener.activity.showPopMenu()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }
}

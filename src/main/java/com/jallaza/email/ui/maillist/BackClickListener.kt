/*
 * Finishes the mail list activity when the back button is clicked, and reports the click to
 * SensorsData. onClick puts itself, the view and a runtime join point into a three-slot array. It
 * wraps that array in BackClickClosure and passes it to AspectHookManager. The static join point
 * part is built once, when the companion is initialized.
 */
package com.jallaza.email.ui.maillist

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Top bar back button handler. The work is in onBackClick, which onClick reaches only through the
 * closure handed to AspectHookManager.
 */
internal class BackClickListener
constructor(private val activity: MailListActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
      val param: Array<Any?> = arrayOfNulls(3)
      // The slot order is listener, view, join point, and BackClickClosure casts the slots back in
      // this order.
      param[0] = this
      param[1] = view
      param[2] = Factory.makeJP(BackClickListener.backJoinPoint, this, this, view)
      AspectHookManager.aspectOf().onClickLitener(BackClickClosure(param).linkClosureAndJoinPoint(69648))
  }
  companion object {
    private lateinit var backJoinPoint: JoinPoint.StaticPart
    init {
        BackClickListener.initJoinPoints()
    }
    private fun initJoinPoints() {
      var factory: Factory = Factory("MailListActivity.kt", BackClickListener::class.java)
      // The signature names MailListActivity$initTopBar$2 as the declaring type, so the hook sees
      // this join point under that name.
      backJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.maillist.MailListActivity\$initTopBar\$2", "android.view.View", "it", "", "void"), 0)
    }
    fun onBackClick(listener: BackClickListener, view: View?, joinPoint: JoinPoint) {
            listener.activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }
}

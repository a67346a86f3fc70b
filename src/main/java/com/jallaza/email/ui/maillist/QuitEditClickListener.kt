/*
 * Leaves the activity's edit mode through quitEditSchema when the quit-edit button is clicked, and
 * reports the click to SensorsData. onClick puts itself, the view and a runtime join point into a
 * three-slot array. It wraps that array in QuitEditClickClosure and gives it to AspectHookManager.
 * The static join point part is built once, when the companion is initialized.
 */
package com.jallaza.email.ui.maillist

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Top bar quit-edit handler. The action is in onQuitEditClick, which onClick reaches only through the
 * closure handed to AspectHookManager.
 */
internal class QuitEditClickListener
constructor(private val activity: MailListActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
      val param: Array<Any?> = arrayOfNulls(3)
      // The slot order is listener, view, join point, and QuitEditClickClosure casts the slots
      // back in this order.
      param[0] = this
      param[1] = view
      param[2] = Factory.makeJP(QuitEditClickListener.quitEditJoinPoint, this, this, view)
      AspectHookManager.aspectOf().onClickLitener(QuitEditClickClosure(param).linkClosureAndJoinPoint(69648))
  }
  companion object {
    private lateinit var quitEditJoinPoint: JoinPoint.StaticPart
    init {
        QuitEditClickListener.initJoinPoints()
    }
    private fun initJoinPoints() {
      var factory: Factory = Factory("MailListActivity.kt", QuitEditClickListener::class.java)
      // The signature names MailListActivity$initTopBar$5 as the declaring type, so the hook sees
      // this join point under that name.
      quitEditJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.maillist.MailListActivity\$initTopBar\$5", "android.view.View", "it", "", "void"), 0)
    }
    fun onQuitEditClick(listener: QuitEditClickListener, view: View?, joinPoint: JoinPoint) {
            listener.activity.quitEditSchema()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }
}

/*
 * Calls the activity's select() when the select button is clicked, and reports the click to
 * SensorsData. onClick puts itself, the view and a runtime join point into a three-slot array. It
 * wraps that array in SelectClickClosure and gives it to AspectHookManager. The static join point
 * part is built once, when the companion is initialized.
 */
package com.jallaza.email.ui.maillist

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Top bar select button handler. The action is in onSelectClick, which onClick reaches only through
 * the closure handed to AspectHookManager.
 */
internal class SelectClickListener
constructor(private val activity: MailListActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
      val param: Array<Any?> = arrayOfNulls(3)
      // The slot order is listener, view, join point, and SelectClickClosure casts the slots back
      // in this order.
      param[0] = this
      param[1] = view
      param[2] = Factory.makeJP(SelectClickListener.selectJoinPoint, this, this, view)
      AspectHookManager.aspectOf().onClickLitener(SelectClickClosure(param).linkClosureAndJoinPoint(69648))
  }
  companion object {
    private lateinit var selectJoinPoint: JoinPoint.StaticPart
    init {
        SelectClickListener.initJoinPoints()
    }
    private fun initJoinPoints() {
      var factory: Factory = Factory("MailListActivity.kt", SelectClickListener::class.java)
      // The signature names MailListActivity$initTopBar$3 as the declaring type, so the hook sees
      // this join point under that name.
      selectJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.maillist.MailListActivity\$initTopBar\$3", "android.view.View", "it", "", "void"), 0)
    }
    fun onSelectClick(listener: SelectClickListener, view: View?, joinPoint: JoinPoint) {
            listener.activity.select()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }
}

/*
 * Opens SendEmailActivity when the compose button is clicked, but only while the network is
 * available, and reports the click to SensorsData. onClick puts itself, the view and a runtime
 * join point into a three-slot array. It wraps that array in SendMailClickClosure and gives it to
 * AspectHookManager. The static join point part is built once, when the companion is initialized.
 */
package com.jallaza.email.ui.maillist

import android.view.View
import com.jallaza.email.ui.sendmail.SendEmailActivity
import com.briroza.platform.common.utils.NetworkUtil
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Compose mail button handler. The action is in onSendMailClick, which onClick reaches only through
 * the closure handed to AspectHookManager.
 */
internal class SendMailClickListener
constructor(private val activity: MailListActivity) : View.OnClickListener {
  override fun onClick(view: View?) {
      val param: Array<Any?> = arrayOfNulls(3)
      // The slot order is listener, view, join point, and SendMailClickClosure casts the slots
      // back in this order.
      param[0] = this
      param[1] = view
      param[2] = Factory.makeJP(SendMailClickListener.sendMailJoinPoint, this, this, view)
      AspectHookManager.aspectOf().onClickLitener(SendMailClickClosure(param).linkClosureAndJoinPoint(69648))
  }
  companion object {
    private lateinit var sendMailJoinPoint: JoinPoint.StaticPart
    init {
        SendMailClickListener.initJoinPoints()
    }
    private fun initJoinPoints() {
      var factory: Factory = Factory("MailListActivity.kt", SendMailClickListener::class.java)
      // The signature names MailListActivity$initView$2 as the declaring type, so the hook sees
      // this join point under that name.
      sendMailJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.maillist.MailListActivity\$initView\$2", "android.view.View", "it", "", "void"), 0)
    }
    fun onSendMailClick(listener: SendMailClickListener, view: View?, joinPoint: JoinPoint) {
            if (NetworkUtil.isNetworkAvailable(listener.activity)) {
              SendEmailActivity.startActivity(listener.activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
  }
}

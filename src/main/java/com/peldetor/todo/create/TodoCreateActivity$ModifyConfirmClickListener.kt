/*
 * Sends the top bar's save-edit click through AspectHookManager, ending in modifyTodo on the
 * owning activity. A join point built from the static part prepared in the companion's init block
 * goes, with the listener and the view, into the closure given to the hook manager.
 */
package com.peldetor.todo.create

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Top-bar listener for saving an edit. The click runs as around advice through AspectHookManager
 * before onModifyConfirmClick.
 */
internal class `TodoCreateActivity$ModifyConfirmClickListener`(
  private val activity: TodoCreateActivity) : View.OnClickListener {
  public override fun onClick(view: View) {
    try {
      val point: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
      AspectHookManager.aspectOf().onClickLitener(`TodoCreateActivity$ModifyConfirmClickListener$ClickClosure`(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    } catch (thrown: Throwable) {
      throw thrown
    }

  }

  public companion object {
    private var clickJoinPoint: JoinPoint.StaticPart? = null

    @JvmStatic
    private fun initJoinPoints() {
      val factory: Factory = Factory("TodoCreateActivity.kt", `TodoCreateActivity$ModifyConfirmClickListener`::class.java)
      // The signature names the activity's initTopBar$2 lambda with parameter v, so advice
      // matching that method sees this click as that lambda's execution.
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.peldetor.todo.create.TodoCreateActivity\$initTopBar\$2", "android.view.View", "v", "", "void"), 0)
    }

    @JvmStatic
    fun onModifyConfirmClick(listener: `TodoCreateActivity$ModifyConfirmClickListener`, view: View, joinPoint: JoinPoint) {
      // modifyTodo runs first, then the Sensors click record. Unlike create-confirm, no statistics
      // event is sent.
      listener.activity.modifyTodo()
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    init {
      initJoinPoints()
    }
  }
}

/*
 * Routes the top bar's create-confirm click through AspectHookManager as around advice. onClick
 * builds a join point from the static part that the companion prepares. It then hands
 * AspectHookManager a closure holding the listener, the view and that join point.
 * onCreateConfirmClick holds the click's work: a statistics event, createTodo on the owning
 * activity, and a Sensors click record.
 */
package com.peldetor.todo.create

import android.view.View
import com.briroza.platform.common.statistics.PeldetorStatistics
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class `TodoCreateActivity$CreateConfirmClickListener`(
  private val activity: TodoCreateActivity) : View.OnClickListener {
  public override fun onClick(view: View) {
    try {
      // clickJoinPoint is set by initJoinPoints when the companion is initialized, which happens
      // before any onClick can read it.
      val point: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
      AspectHookManager.aspectOf().onClickLitener(`TodoCreateActivity$CreateConfirmClickListener$ClickClosure`(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    } catch (thrown: Throwable) {
      throw thrown
    }

  }

  public companion object {
    private var clickJoinPoint: JoinPoint.StaticPart? = null

    @JvmStatic
    private fun initJoinPoints() {
      val factory: Factory = Factory("TodoCreateActivity.kt", `TodoCreateActivity$CreateConfirmClickListener`::class.java)
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.peldetor.todo.create.TodoCreateActivity\$initTopBar\$4", "android.view.View", "v", "", "void"), 0)
    }

    @JvmStatic
    fun onCreateConfirmClick(listener: `TodoCreateActivity$CreateConfirmClickListener`, view: View, joinPoint: JoinPoint) {
      // The statistics event fires before createTodo, so it is logged even if creation throws.
      PeldetorStatistics.onEvent("Click_enter31")
      listener.activity.createTodo()
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    init {
      initJoinPoints()
    }
  }
}

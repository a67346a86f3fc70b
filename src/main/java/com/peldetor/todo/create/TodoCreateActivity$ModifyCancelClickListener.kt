/*
 * Turns the top bar's cancel click into a back press on the owning activity, passing the click
 * through an AspectJ join point. onClick relies on clickJoinPoint, which the companion's init
 * block fills through initJoinPoints before any instance can run.
 */
package com.peldetor.todo.create

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Back-button listener. The click runs as around advice through AspectHookManager, and the real
 * action is in onModifyCancelClick.
 */
internal class `TodoCreateActivity$ModifyCancelClickListener`(
  private val activity: TodoCreateActivity) : View.OnClickListener {
  public override fun onClick(view: View) {
    try {
      val point: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
      AspectHookManager.aspectOf().onClickLitener(`TodoCreateActivity$ModifyCancelClickListener$ClickClosure`(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    } catch (thrown: Throwable) {
      // Any throwable is rethrown unchanged, so failures inside the hook reach the caller exactly
      // as they were thrown.
      throw thrown
    }

  }

  public companion object {
    private var clickJoinPoint: JoinPoint.StaticPart? = null

    @JvmStatic
    private fun initJoinPoints() {
      val factory: Factory = Factory("TodoCreateActivity.kt", `TodoCreateActivity$ModifyCancelClickListener`::class.java)
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.peldetor.todo.create.TodoCreateActivity\$initTopBar\$1", "android.view.View", "view", "", "void"), 0)
    }

    @JvmStatic
    fun onModifyCancelClick(listener: `TodoCreateActivity$ModifyCancelClickListener`, view: View, joinPoint: JoinPoint) {
      // Back handling comes first, and the Sensors click record follows it.
      listener.activity.onBackPressed()
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    init {
      initJoinPoints()
    }
  }
}

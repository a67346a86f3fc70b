/*
 * Wraps the member-picker click in a join point and passes it to AspectHookManager as around
 * advice, together with the listener and the view. The companion builds the static join-point part
 * once, when it is first initialized. That part names the execution signature of the onClick it
 * stands for. onMemberSelectClick does the click's work: it opens member selection seeded with the
 * activity's selectedUsers, then records the click with Sensors tracking.
 */
package com.peldetor.todo.create

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.peldetor.calendar.SkipActivityHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class `TodoCreateActivity$MemberSelectClickListener`(
  private val activity: TodoCreateActivity) : View.OnClickListener {
  public override fun onClick(it: View) {
    try {
      val point: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
      AspectHookManager.aspectOf().onClickLitener(`TodoCreateActivity$MemberSelectClickListener$ClickClosure`(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648))
    } catch (thrown: Throwable) {
      throw thrown
    }

  }

  public companion object {
    private var clickJoinPoint: JoinPoint.StaticPart? = null

    @JvmStatic
    private fun initJoinPoints() {
      val factory: Factory = Factory("TodoCreateActivity.kt", `TodoCreateActivity$MemberSelectClickListener`::class.java)
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.peldetor.todo.create.TodoCreateActivity\$initUserRv\$1", "android.view.View", "it", "", "void"), 0)
    }

    @JvmStatic
    fun onMemberSelectClick(listener: `TodoCreateActivity$MemberSelectClickListener`, it: View, joinPoint: JoinPoint) {
      // selectedUsers is read at click time, so each click passes whatever the activity holds at
      // that moment.
      SkipActivityHelper.skipMemberSelect(listener.activity.selectedUsers)
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    init {
      initJoinPoints()
    }
  }
}

package com.peldetor.todo.create

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Top-bar listener for saving an edit. The click runs as around advice through AspectHookManager
 * before onClick_aroundBody0.
 */
internal class `TodoCreateActivity$initTopBar$2`(
  private val activity: TodoCreateActivity) : View.OnClickListener {
  public override fun onClick(view: View) {
    try {
      val point: JoinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, view)
      // The closure array order (listener, view, join point) must match the casts in the closure's
      // run.
      AspectHookManager.aspectOf().onClickLitener(`TodoCreateActivity$initTopBar$2$AjcClosure1`(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    } catch (thrown: Throwable) {
      throw thrown
    }

  }

  public companion object {
    private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

    @JvmStatic
    private fun `ajc$preClinit`() {
      val factory: Factory = Factory("TodoCreateActivity.kt", `TodoCreateActivity$initTopBar$2`::class.java)
      `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.peldetor.todo.create.TodoCreateActivity\$initTopBar\$2", "android.view.View", "v", "", "void"), 0)
    }

    @JvmStatic
    fun onClick_aroundBody0(listener: `TodoCreateActivity$initTopBar$2`, view: View, joinPoint: JoinPoint) {
      // Saves changes first, then records the click with Sensors Data auto-track.
      listener.activity.modifyTodo()
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The static join point is built once, when the companion initialises.
     */
    init {
      `ajc$preClinit`()
    }
  }
}

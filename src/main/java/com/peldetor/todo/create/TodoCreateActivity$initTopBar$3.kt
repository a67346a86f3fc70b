package com.peldetor.todo.create

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * A second back listener, identical in effect to initTopBar$1. The click runs as around advice
 * through AspectHookManager.
 */
internal class `TodoCreateActivity$initTopBar$3`(
  private val activity: TodoCreateActivity) : View.OnClickListener {
  public override fun onClick(view: View) {
    try {
      val point: JoinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, view)
      // The closure array order (listener, view, join point) must match the casts in the closure's
      // run.
      AspectHookManager.aspectOf().onClickLitener(`TodoCreateActivity$initTopBar$3$AjcClosure1`(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648))
    } catch (thrown: Throwable) {
      throw thrown
    }

  }

  public companion object {
    private var `ajc$tjp_0`: JoinPoint.StaticPart? = null

    @JvmStatic
    private fun `ajc$preClinit`() {
      val factory: Factory = Factory("TodoCreateActivity.kt", `TodoCreateActivity$initTopBar$3`::class.java)
      `ajc$tjp_0` = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.peldetor.todo.create.TodoCreateActivity\$initTopBar\$3", "android.view.View", "view", "", "void"), 0)
    }

    @JvmStatic
    fun onClick_aroundBody0(listener: `TodoCreateActivity$initTopBar$3`, view: View, joinPoint: JoinPoint) {
      // Goes back first, then records the click with Sensors Data auto-track.
      listener.activity.onBackPressed()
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

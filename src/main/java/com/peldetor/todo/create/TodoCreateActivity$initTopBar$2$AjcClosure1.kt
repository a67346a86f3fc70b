package com.peldetor.todo.create

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Holds [listener, view, joinPoint] in that order and forwards them. run ignores its argument and
 * always returns null.
 */
class `TodoCreateActivity$initTopBar$2$AjcClosure1`(`state`: Array<Any?>?) : AroundClosure(`state`) {
  public override fun run(`obj`: Array<Any?>?): Any? {
    val state: Array<Any?> = this.`state`
    `TodoCreateActivity$initTopBar$2`.onClick_aroundBody0(state[0] as `TodoCreateActivity$initTopBar$2`, state[1] as View, state[2] as JoinPoint)
    return null
  }
}

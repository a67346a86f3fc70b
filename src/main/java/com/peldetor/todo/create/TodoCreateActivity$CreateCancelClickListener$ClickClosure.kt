package com.peldetor.todo.create

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Holds [listener, view, joinPoint] in that order and forwards them. run ignores its argument and
 * always returns null.
 */
class `TodoCreateActivity$CreateCancelClickListener$ClickClosure`(`state`: Array<Any?>?) : AroundClosure(`state`) {
  public override fun run(args: Array<Any?>?): Any? {
    `TodoCreateActivity$CreateCancelClickListener`.onCreateCancelClick(state[0] as `TodoCreateActivity$CreateCancelClickListener`, state[1] as View, state[2] as JoinPoint)
    return null
  }
}

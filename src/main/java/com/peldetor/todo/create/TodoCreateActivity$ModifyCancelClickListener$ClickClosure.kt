package com.peldetor.todo.create

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Holds [listener, view, joinPoint] in that order and forwards them. run ignores its argument and
 * always returns null.
 */
class `TodoCreateActivity$ModifyCancelClickListener$ClickClosure`(`state`: Array<Any?>?) : AroundClosure(`state`) {
  public override fun run(args: Array<Any?>?): Any? {
    `TodoCreateActivity$ModifyCancelClickListener`.onModifyCancelClick(state[0] as `TodoCreateActivity$ModifyCancelClickListener`, state[1] as View, state[2] as JoinPoint)
    return null
  }
}

package com.peldetor.todo.create

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Holds [listener, view, joinPoint] in that order and forwards them. run ignores its argument and
 * always returns null.
 */
class `TodoCreateActivity$ModifyConfirmClickListener$ClickClosure`(`state`: Array<Any?>?) : AroundClosure(`state`) {
  public override fun run(args: Array<Any?>?): Any? {
    `TodoCreateActivity$ModifyConfirmClickListener`.onModifyConfirmClick(state[0] as `TodoCreateActivity$ModifyConfirmClickListener`, state[1] as View, state[2] as JoinPoint)
    return null
  }
}

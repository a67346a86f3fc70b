/*
 * Wraps a select click as an AroundClosure and, when run, hands its stored state to
 * SelectClickListener.onSelectClick.
 */
package com.jallaza.email.ui.maillist

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

public class SelectClickClosure(arguments: Array<out Any?>) : AroundClosure(arguments) {
  public override fun run(args: Array<out Any>): Any? {
    // The casts expect the slot order set in SelectClickListener.onClick: listener, view, join
    // point.
    SelectClickListener.onSelectClick(state[0] as SelectClickListener, state[1] as View?, state[2] as JoinPoint)
    return null
  }
}

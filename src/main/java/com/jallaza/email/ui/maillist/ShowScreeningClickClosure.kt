/*
 * Wraps a screening click as an AroundClosure and, when run, hands its stored state to
 * ShowScreeningClickListener.onShowScreeningClick.
 */
package com.jallaza.email.ui.maillist

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

public class ShowScreeningClickClosure(arguments: Array<out Any?>) : AroundClosure(arguments) {
  public override fun run(args: Array<out Any>): Any? {
    // The casts expect the slot order set in ShowScreeningClickListener.onClick: listener, view,
    // join point.
    ShowScreeningClickListener.onShowScreeningClick(state[0] as ShowScreeningClickListener, state[1] as View?, state[2] as JoinPoint)
    return null
  }
}

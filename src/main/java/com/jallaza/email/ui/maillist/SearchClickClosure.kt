/*
 * Wraps a search click as an AroundClosure and, when run, hands its stored state to
 * SearchClickListener.onSearchClick.
 */
package com.jallaza.email.ui.maillist

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

public class SearchClickClosure(arguments: Array<out Any?>) : AroundClosure(arguments) {
  public override fun run(args: Array<out Any>): Any? {
    // The casts expect the slot order set in SearchClickListener.onClick: listener, view, join
    // point.
    SearchClickListener.onSearchClick(state[0] as SearchClickListener, state[1] as View?, state[2] as JoinPoint)
    return null
  }
}

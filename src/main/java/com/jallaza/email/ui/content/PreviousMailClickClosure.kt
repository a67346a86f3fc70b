/*
 * Unpacks the listener, view and join point kept in the closure state and forwards them to
 * PreviousMailClickListener.onPreviousMailClick, returning null.
 */
package com.jallaza.email.ui.content

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PreviousMailClickClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        // Slot order must match the array the listener builds, with the listener first, then the
        // view, then the join point.
        val listener = this.state[0] as PreviousMailClickListener
        val view = this.state[1] as View?
        val joinPoint = this.state[2] as JoinPoint
        PreviousMailClickListener.onPreviousMailClick(listener, view, joinPoint)
        return null
    }
}

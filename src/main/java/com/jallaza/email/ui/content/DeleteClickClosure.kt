/*
 * Unpacks the listener, view and join point kept in the closure state and forwards them to
 * DeleteClickListener.onDeleteClick, returning null.
 */
package com.jallaza.email.ui.content

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class DeleteClickClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        val listener = this.state[0] as DeleteClickListener
        val view = this.state[1] as View?
        val joinPoint = this.state[2] as JoinPoint
        DeleteClickListener.onDeleteClick(listener, view, joinPoint)
        return null
    }
}

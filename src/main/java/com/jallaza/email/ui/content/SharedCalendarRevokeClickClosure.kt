/*
 * Runs the revoke body of SharedCalendarRevokeClickListener when the aspect proceeds. State must
 * hold the listener, the view and the join point at indexes 0, 1 and 2, or the casts fail.
 */
package com.jallaza.email.ui.content

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SharedCalendarRevokeClickClosure(it: Array<Any?>) : AroundClosure(it) {

    override fun run(it: Array<Any>): Any? {
        val listener = this.state[0] as SharedCalendarRevokeClickListener
        val view = this.state[1] as View?
        SharedCalendarRevokeClickListener.onRevokeClick(listener, view, this.state[2] as JoinPoint)
        return null
    }

}

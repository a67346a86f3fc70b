/*
 * Around-closure that casts its three state slots back to the listener, a nullable view and the
 * join point, calls onCloseClick with them and returns null.
 */
package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitTopBarCloseClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        InitTopBarCloseClickListener.onCloseClick(this.state[0] as InitTopBarCloseClickListener, this.state[1] as View?, state[2] as JoinPoint)
        return null
    }
}

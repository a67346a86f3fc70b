/*
 * Around-closure holding the listener, the view and the join point, in that order. run unpacks
 * them into onMemberClick and returns null; the view slot may be null.
 */
package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitRvAdapterClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        InitRvAdapterMemberClickListener.onMemberClick(this.state[0] as InitRvAdapterMemberClickListener, this.state[1] as View?, state[2] as JoinPoint)
        return null
    }
}

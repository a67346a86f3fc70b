/*
 * Around-closure whose state holds the listener, the clicked view and the join point, in that
 * order. run casts them back, calls onCheckClick and returns null. The view is cast as non-null,
 * so that slot must not be null.
 */
package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitCheckMeetingCheckClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        InitCheckMeetingCheckListener.onCheckClick(this.state[0] as InitCheckMeetingCheckListener, this.state[1] as View, state[2] as JoinPoint)
        return null
    }
}

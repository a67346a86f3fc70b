/*
 * Holds a back-button click's listener, view and join point so the aspect hook can replay the
 * click later through run.
 */
package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class BackClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // The state slots must keep the order they were packed in by BackClickListener.onClick:
        // listener, view, join point.
        BackClickListener.onBackClick(this.state[0] as BackClickListener, this.state[1] as View, this.state[2] as JoinPoint)
        return null
    }
}

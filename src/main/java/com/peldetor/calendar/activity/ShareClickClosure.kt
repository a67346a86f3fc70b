/*
 * Holds a share click's listener, view and join point so the aspect hook can replay the click
 * later through run.
 */
package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ShareClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        // The three slots are read in the order ShareClickListener.onClick packed them, and each
        // cast fails if that order changes.
        ShareClickListener.onShareClick(this.state[0] as ShareClickListener, this.state[1] as View, this.state[2] as JoinPoint)
        return null
    }
}

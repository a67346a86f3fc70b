/*
 * Holds a scan-sign click's listener, view and join point so the aspect hook can replay the click
 * later through run.
 */
package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SignStateClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        SignStateClickListener.onSignStateClick(this.state[0] as SignStateClickListener, this.state[1] as View, this.state[2] as JoinPoint)
        return null
    }
}

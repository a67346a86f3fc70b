/*
 * Holds a sign-in detail click's listener, view and join point so the aspect hook can replay the
 * click through run.
 */
package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SignInClickClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any>): Any? {
        SignInClickListener.onSignInClick(this.state[0] as SignInClickListener, this.state[1] as View, this.state[2] as JoinPoint)
        return null
    }
}

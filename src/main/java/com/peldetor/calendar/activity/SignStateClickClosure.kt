package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * State order must match the array built in SignStateClickListener.onClick: listener, view, join
 * point.
 */
class SignStateClickClosure(u: Array<Any?>) : AroundClosure(u) {
    override fun run(u: Array<out Any>): Any? {
        var _this = this.state[0] as SignStateClickListener
        val it = this.state[1] as View
        var joinPoint = this.state[2] as JoinPoint
        SignStateClickListener.onClickAroundBody0(_this, it, joinPoint)
        return null
    }
}

package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Unpacks listener, view and join point in the order BackClickListener.onClick packs them.
 */
class BackClickClosure(u: Array<Any?>) : AroundClosure(u) {
    override fun run(u: Array<out Any>): Any? {
        var _this = this.state[0] as BackClickListener
        val it = this.state[1] as View
        var joinPoint = this.state[2] as JoinPoint
        BackClickListener.onClickAroundBody0(_this, it, joinPoint)
        return null
    }
}

package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * State order must match ShareClickListener.onClick: listener, view, join point. run always
 * returns null.
 */
class ShareClickClosure(u: Array<Any?>) : AroundClosure(u) {
    override fun run(u: Array<out Any>): Any? {
        var _this = this.state[0] as ShareClickListener
        val it = this.state[1] as View
        var joinPoint = this.state[2] as JoinPoint
        ShareClickListener.onClickAroundBody0(_this, it, joinPoint)
        return null
    }
}

/*
 * Unpacks the listener, view and join point kept in the closure state and forwards them to
 * AvatarClickListener.onAvatarClick, returning null.
 */
package com.jallaza.email.ui.content

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AvatarClickClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        // Slot order must match the array built in AvatarClickListener.onClick, or these casts
        // fail.
        val listener = this.state[0] as AvatarClickListener
        val view = this.state[1] as View?
        val joinPoint = this.state[2] as JoinPoint
        AvatarClickListener.onAvatarClick(listener, view, joinPoint)
        return null
    }
}

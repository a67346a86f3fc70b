/*
 * Unpacks the listener, view and join point kept in the closure state and forwards them to
 * MeetingResponse0ClickListener.onMeetingResponseClick, returning null.
 */
package com.jallaza.email.ui.content

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MeetingResponse0ClickClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any>): Any? {
        val listener = this.state[0] as MeetingResponse0ClickListener
        val view = this.state[1] as View?
        val joinPoint = this.state[2] as JoinPoint
        MeetingResponse0ClickListener.onMeetingResponseClick(listener, view, joinPoint)
        return null
    }
}

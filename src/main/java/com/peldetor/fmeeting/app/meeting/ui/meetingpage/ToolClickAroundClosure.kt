/*
 * AspectJ around closure: run ignores its args and passes the handler, view and join point held in
 * state slots 0 to 2 to ToolClickHandler.onToolClick.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ToolClickAroundClosure(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        ToolClickHandler.onToolClick(
            state[0] as ToolClickHandler,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}

/*
 * Holds the listener, view and join point in state slots 0 to 2, in that order; running it
 * forwards them to InitListClickListener.onPanelItemClick.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InitListClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        InitListClickListener.onPanelItemClick(state[0] as InitListClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}

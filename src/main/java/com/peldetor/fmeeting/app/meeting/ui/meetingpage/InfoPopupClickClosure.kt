package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InfoPopupClickClosure(os: Array<Any?>) : AroundClosure(os) {
    override fun run(args: Array<Any?>?): Any? {
        val state = this.state
        // The state slots must keep onClick's order: listener, view, join point.
        InfoPopupClickListener.onClickAroundBody0(state[0] as InfoPopupClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}

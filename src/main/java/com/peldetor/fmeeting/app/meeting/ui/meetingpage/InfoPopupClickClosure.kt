/*
 * Holds the listener, view and join point as state; running it passes them to
 * InfoPopupClickListener.onCopyRoomCodeClick and returns null.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class InfoPopupClickClosure(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        InfoPopupClickListener.onCopyRoomCodeClick(state[0] as InfoPopupClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}

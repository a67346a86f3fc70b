/*
 * Minimizes the meeting on a tool click: when MeetingApp.mainActivityTaskId is not -1, it sends
 * the view's activity task to the background and starts the floating window service.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View

import com.peldetor.fmeeting.app.service.FloatWindow
import com.peldetor.fmeeting.common.MeetingApp
import com.peldetor.fmeeting.utils.getActivity

import rx.functions.Action0

internal class ToolClickMinimizeAction(private val view: View) : Action0 {

    override fun call() {
        if (MeetingApp.mainActivityTaskId != -1) {
            // moveTaskToBack(true) moves the whole task even if this activity is not its root; if
            // no activity is found, only this step is skipped.
            view.context.getActivity()?.moveTaskToBack(true)
            FloatWindow.startService(view.context)
        }
    }
}

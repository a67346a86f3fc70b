/*
 * Supplies a new ZoomViewFragment on each call, as a no-argument factory.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

internal object ZoomViewFragmentCreator : () -> ZoomViewFragment {
    override fun invoke(): ZoomViewFragment {
        return ZoomViewFragment()
    }
}

/*
 * Copies a member's name into the given TextView, for use as a callback that takes an
 * AnyRtcMember.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.widget.TextView

import com.peldetor.fmeeting.app.meeting.any.AnyRtcMember

internal class HostNameSetter(private val host: TextView) : (AnyRtcMember) -> Unit {
    override fun invoke(member: AnyRtcMember) {
        host.text = member.name
    }
}

package com.peldetor.fmeeting.app.flutter.entity

import com.peldetor.fmeeting.app.meeting.any.AnyRtcMember

/**
 * A meeting member as handed to Flutter.
 */
data class Member(
    var userId: String,
    var userName: String?,
    var avatar: String?
) {
    companion object {
        fun convertAnyRtcMember(member: AnyRtcMember): Member =
            Member(member.userId, member.name, member.avatar)
    }
}

package com.peldetor.fmeeting.app.meeting.any.entity

/**
 * A meeting member's profile from fm-mms/rest/user/info.
 */
data class UserInfo2(
    val userName: String?,
    val petName: String?,
    val avatar: String?
)

/*
 * Immutable pairing of a numeric user id and a non-null user name.
 */
package com.peldetor.fmeeting.app.meeting.any.entity

data class ScreenInfo(val userId: Int, val userName: String)

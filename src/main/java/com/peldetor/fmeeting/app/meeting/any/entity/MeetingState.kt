/*
 * Mutable meeting state; only whiteBoard and mute may be null.
 */
package com.peldetor.fmeeting.app.meeting.any.entity

data class MeetingState(
    var host: String,
    var whiteBoard: String?,
    var lock: Boolean,
    var mute: Boolean?
)

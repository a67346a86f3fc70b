/*
 * Holds connection URLs and a network type; every field stays null until set.
 */
package com.peldetor.fmeeting.app.meeting.any.entity

data class RtcConfig(
    var rtcUrl: String? = null,
    var rtmUrl: String? = null,
    var networkType: Int? = null,
    var whiteBoardUrl: String? = null,
    var fileUrl: String? = null
)

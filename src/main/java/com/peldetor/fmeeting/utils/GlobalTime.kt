/*
 * Process-wide mutable timestamps; both read zero until something assigns them.
 */
package com.peldetor.fmeeting.utils

/**
 * 全局时间，记录
 */
object GlobalTime {
    var MeetingStart: Long = 0
    var MeetingSuccess: Long = 0
}

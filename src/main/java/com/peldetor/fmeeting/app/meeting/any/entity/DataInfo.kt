/*
 * Carries one message's fields. Every field is nullable, mutable and defaults to null, so callers
 * can set any subset.
 */
package com.peldetor.fmeeting.app.meeting.any.entity

data class DataInfo(
        /**消息分类*/
        var type: String? = null,
        var cmd: String? = null,
        var param: String? = null,
        var whiteBoard: String? = null,
        var adminId: String? = null,
        var lock: Boolean? = null,
        var mute: Boolean? = null
)

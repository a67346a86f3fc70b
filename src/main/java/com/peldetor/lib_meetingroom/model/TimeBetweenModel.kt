/*
 * Holds a mutable time span with its status, selection flag and creator details.
 */
package com.peldetor.lib_meetingroom.model

data class TimeBetweenModel(
    var startTime: Long = 0,
    var endTime: Long = 0,
    var status: Int = 0,
    var checked: Boolean = false, // 是否选中
    var creatorId: Long = 0,
    var creatorName: String = "",
)

package com.peldetor.lib_meetingroom.model

/**
 * 冲突的时间段.
 */
data class ConflictTimeModel(
        // 会议创建者
        val creatorId: Long = 0,
        // 使用者.
        val userId: Long = 0,
        // 冲突人名字
        val creatorName: String = "",
        // 结束时间
        var end: Long = 0,
        // 会议名.
        val name: String = "",
        // 开始时间
        val start: Long = 0,
        // 使用状态
        val status: Int = 0
)

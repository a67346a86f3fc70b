package com.peldetor.lib_meetingroom.model

/**
 * When sign-in closes. The ordinal is what the server stores (signEndTime); the two "after
 * start" options sit next to each other so short meetings can drop them from the list.
 */
enum class SignEndTimeType(val des: String) {
    BEFORE_END_OK("会议结束时"),
    END_AFTER_START_30_MIN("会议开始后30分钟"),
    END_AFTER_START_1_HOUR("会议开始后1小时"),
    END_WHEN_START("会议开始时")
}

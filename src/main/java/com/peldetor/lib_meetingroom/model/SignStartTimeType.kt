package com.peldetor.lib_meetingroom.model

/**
 * When sign-in opens. The ordinal is what the server stores (signStartTime).
 */
enum class SignStartTimeType(val des: String) {
    BEFORE_START_OK("会议开始前15分钟"),
    AT_START("会议开始时"),
    BEFORE_END_OK("会议结束前15分钟")
}

/*
 * Carries sign-in settings for a schedule; signStartTime and signEndTime hold enum ordinals,
 * defaulting to BEFORE_START_OK and BEFORE_END_OK.
 */
package com.peldetor.lib_meetingroom.model

data class SignInManagerInfoModel(
    val createDate: String = "",
    val id: String = "",
    val outerSignFlag: Int = 0,
    val scheduleId: String = "",
    val signStartTime: Int = SignStartTimeType.BEFORE_START_OK.ordinal,
    val signEndTime: Int = SignEndTimeType.BEFORE_END_OK.ordinal,
    val signSwitch: Int = 0,
    val updateDate: String = "",
    val url: String = ""
)

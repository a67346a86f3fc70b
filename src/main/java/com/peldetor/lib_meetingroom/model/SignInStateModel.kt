package com.peldetor.lib_meetingroom.model

/**
 * 签到状态模型
 */
data class SignInStateModel(
    val enableSignIn: Boolean = false,
    val meetingFlowStatus: Int = 0,
    val outerSignFlag: Int = 0,
    val scheduleEndDate: Long = 0,
    val scheduleStartDate: Long = 0,
    val signEndType: Int = 0,
    val signFlag: Int = 0,
    val signInEndDate: Long = 0,
    val signInStartDate: Long = 0,
    val signStartType: Int = 0,
    val signSwitch: Int = 0
)

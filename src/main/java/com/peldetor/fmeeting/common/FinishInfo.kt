package com.peldetor.fmeeting.common

/**
 * @Title FinishInfo
 * @Package com.peldetor.fmeeting.common
 */
data class FinishInfo(var data: String? = null)

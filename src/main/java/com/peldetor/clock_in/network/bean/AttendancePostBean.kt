/*
 * Fields for a check-in request; coordinates may contain null entries.
 */
package com.peldetor.clock_in.network.bean

data class AttendancePostBean(
    val coordinates: List<Double?>,
    val cids: String,
    val deviceIdentifier: String,
    val deviceName: String,
    val deviceNet: String,
    val isVirtualPosition: Boolean,
    val isCrack: Boolean,
    val source: Int
)

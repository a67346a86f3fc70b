/*
 * Immutable check-in request payload: coordinates, device details, two boolean flags and a source,
 * all non-null.
 */
package com.peldetor.clock_in.network.bean

data class CheckInPostBean(
    val coordinates: String,
    val cids: String,
    val deviceIdentifier: String,
    val deviceName: String,
    val deviceNet: String,
    val isVirtualPosition: Boolean,
    val isCrack: Boolean,
    val source: String
)

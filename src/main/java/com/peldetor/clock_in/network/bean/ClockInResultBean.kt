/*
 * Pairs a success flag with a list of OrigalDataBean entries.
 */
package com.peldetor.clock_in.network.bean

data class ClockInResultBean(
    val origalData: List<OrigalDataBean>,
    val success : Boolean
)

/*
 * Holds one record of four string fields: DT, TM, TYPE, USERID.
 */
package com.peldetor.clock_in.network.bean

data class OrigalDataBean(
    val DT: String,
    val TM: String,
    val TYPE: String,
    val USERID: String,
)

/*
 * Response for the attendance fetch and both check-ins; the lists and message may be null, so
 * callers should check success and guard against null lists.
 */
package com.peldetor.clock_in.network.bean

data class AttendanceDataBean(
    val origalData: List<OrigalDataBean>?,
    val userData: List<UserDataBean>?,
    val date: Long,
    val message: String?,
    val success: Boolean
) {
    /**
     * One entry of userData; only AVAILABLEIN, AREATYPE and COORDINATES may be null.
     */
    data class UserDataBean(
        val ID: String,
        val CID: String,
        val OVERSEAS: Int,
        val USERID: String,
        val NAME: String,
        val TYPE: String,
        val ADDRESS: String,
        val AVAILABLEIN: String?,
        val AREATYPE: String?,
        val COORDINATES: String?
    )
}

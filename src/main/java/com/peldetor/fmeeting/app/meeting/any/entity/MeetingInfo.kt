/*
 * Holds one meeting's details as an immutable data class. Its members are nested as a list of
 * Member records, so equality and copy() include that list.
 */
package com.peldetor.fmeeting.app.meeting.any.entity

data class MeetingInfo(
    val description: String,
    val duration: Int,
    val id: String,
    val meetingType: Int,
    val memberList: List<Member>,
    val roomCode: Int,
    val sourceType: Int,
    val startDate: Long,
    val status: Int,
    val topic: String,
    val userId: String,
    val earlyJoinFlag: Int,
    val remindFlag: Int,
    val sharedTotalFlag: Int

) {
    /**
     * One entry of memberList, where userId and id are Strings.
     */
    data class Member(
        val avatar: String,
        val channelStatus: Int,
        val createBy: String,
        val createTime: Long,
        val delFlag: Int,
        val id: String,
        val mId: String,
        val userId: String,
        val userName: String
    )
}

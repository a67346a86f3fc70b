/*
 * Pairs a status code with an optional array of Message records.
 */
package com.peldetor.fmeeting.app.meeting.any.entity

data class MessageInfo(
    val status: Int,
    val messageList: Array<Message>?
) {
    /**
     * userId is an Int here, unlike the String userId in MeetingInfo.
     */
    data class Message(
        val createTime: String,
        val meetingId: String,
        val messageType: Int,
        val roomCode: Int,
        val userId: Int,
        val userName: String
    )
}

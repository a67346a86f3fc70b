/*
 * Models one meeting-room schedule entry that doubles as a list row. Implementing MultiItemEntity
 * lets a multi-type adapter pick each row's layout from rvItemType. Every constructor parameter
 * has a default, so an instance can be built with no arguments.
 */
package com.peldetor.lib_meetingroom.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class MeetingRoomSystemItemModel(
    var meetingRoomName: String? = null,

    var theme: String? = null,
    var startTime: Long = 0L,
    var endTime: Long = 0L,

    var date: Long = 0,

    var scheduleId: String? = null,

    val approvalStatus: Int = 0,
    val attachments: List<Attachment> = listOf(),
    val canEdit: Boolean = false,
    val content: String = "",
    val creatorId: Long = 0,
    val end: String = "",
    val isDeleted: Boolean = false,
    val meetingId: Long = 0,
    val meetingRoomAddress: String = "",
    val meetingRoomId: Long = 0,
    val meetingType: Int = 0,
    val remindTime: Long = 0,
    val requiredAttendees: List<RequiredAttendee> = listOf(),
    val start: String = "",
    var status: Int = 0,
    val uniqueId: String = "",
    val outLookId: String? = null,

    var formatTime: String? = null,

    var dayStr: String? = null,

    var rvItemType: Int = 0

) : MultiItemEntity {

    /**
     * The adapter reads the type from here, so callers must set rvItemType before submitting the
     * item; left at 0, the row uses the type-0 layout.
     */
    override fun getItemType(): Int {
        return rvItemType
    }

    /**
     * Describes one file attached to the meeting.
     */
    data class Attachment(
        val bucketName: String = "",
        val fileKey: String = "",
        val fileName: String = "",
        val url: String = ""
    )

    /**
     * Describes one invited attendee; isCreator marks the meeting's creator.
     */
    data class RequiredAttendee(
        val address: String = "",
        val headUrl: String = "",
        val id: Int = 0,
        val isCreator: Boolean = false,
        val name: String = ""
    )
}

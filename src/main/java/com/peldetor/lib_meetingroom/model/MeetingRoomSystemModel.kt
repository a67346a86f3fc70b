package com.peldetor.lib_meetingroom.model

/**
 * 场地预定.
 */
data class MeetingRoomSystemModel(
  val day: String?, // 日期.
  val list: List<MeetingRoomSystemItemModel>? // 详细信息
)

/*
 * Groups meeting room items into in-progress, ended and not-yet-started lists, each empty by
 * default.
 */
package com.peldetor.lib_meetingroom.model

data class MyPredestineModel(
    //进行中
    var ingList: List<MeetingRoomSystemItemModel> = ArrayList(),
    //已结束
    var overList: List<MeetingRoomSystemItemModel> = ArrayList(),
    //待开始
    var todoList: List<MeetingRoomSystemItemModel> = ArrayList()
)

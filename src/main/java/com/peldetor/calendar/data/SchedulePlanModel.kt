package com.peldetor.calendar.data

/**
 * 成员在所选日的日程安排（忙闲）
 */
class SchedulePlanModel {
    var userName: String? = null //成员姓名
    var avatar: String? = null //成员头像
    var scheduleList: List<ScheduleContentBean>? = null //成员当日的日程
}

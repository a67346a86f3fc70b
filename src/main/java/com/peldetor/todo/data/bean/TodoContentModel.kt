package com.peldetor.todo.data.bean

import com.peldetor.calendar.data.ScheduleDocumentBean

/**
 * 待办内容
 */
class TodoContentModel {
    var handleId: String? = null //待办ID
    var content: String? = null //待办内容
    var createBy: String? = null //创建人ID
    var delFlag: Int = 0 //删除标记 1：已删除
    var process: Int = 0 //处理进度 0：未完成 1：已完成
    var remindType: Int = 0 //提醒类型
    var allDayFlag: Int = 0 //全天标识 1：全天
    var startTimeLong: Long = 0 //开始时间
    var endTimeLong: Long = 0 //结束时间
    var startTimeStr: String? = null //开始时间（展示用）
    var endTimeStr: String? = null //结束时间（展示用）
    var createDateLong: Long = 0 //创建时间
    var updateDateLong: Long = 0 //修改时间
    var memberList: List<TodoMemberModel>? = null //处理人
    var businessFileList: MutableList<ScheduleDocumentBean>? = null //业务文件
}

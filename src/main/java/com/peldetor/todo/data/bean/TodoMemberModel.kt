package com.peldetor.todo.data.bean

/**
 * 待办处理人
 */
class TodoMemberModel {
    var userId: String? = null //用户ID
    var avatar: String? = null //头像
    var nickName: String? = null //姓名
    var petName: String? = null //昵称
    var process: Int = 0 //处理进度 0：未完成 1：已完成
    var updateDateLong: Long = 0 //处理时间
}

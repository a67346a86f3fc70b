package com.peldetor.todo.detail.comment

/**
 * 待办处理记录（评论）
 */
class TodoComment {
    var content: String? = null //评论内容
    var createName: String? = null //评论人姓名
    var createPetName: String? = null //评论人昵称
    var createTime: Long = 0 //评论时间
}

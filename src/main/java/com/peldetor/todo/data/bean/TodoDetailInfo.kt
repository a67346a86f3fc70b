package com.peldetor.todo.data.bean

/**
 * 待办分页列表
 */
class TodoDetailInfo {
    var list: MutableList<TodoContentModel>? = null //当前页的待办
}

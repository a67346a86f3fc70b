package com.peldetor.todo.detail.comment

import com.chad.library.adapter.base.entity.MultiItemEntity

class TodoCommentResult(override val itemType: Int) : MultiItemEntity {
    companion object {
        const val HEADER = 1
        const val ITEM = 2
    }
    var todoComment: TodoComment? = null
}

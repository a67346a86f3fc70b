package com.peldetor.todo.detail.comment

import com.chad.library.adapter.base.entity.MultiItemEntity

class TodoCommentResult(private val type: Int) : MultiItemEntity {
    override fun getItemType(): Int = type

    companion object {
        const val HEADER = 1
        const val ITEM = 2
    }
    var todoComment: TodoComment? = null
}

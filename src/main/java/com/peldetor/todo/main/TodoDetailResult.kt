package com.peldetor.todo.main

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.peldetor.todo.data.bean.TodoContentModel

class TodoDetailResult(private val type: Int) : MultiItemEntity {
    override fun getItemType(): Int = type

    companion object {
        const val INTERVAL = 0
        const val TITLE = 1
        const val CONTENT = 2
    }
    /**
     * 删除标记
     */
    var isDeleted: Boolean = false
    var title: String? = null
    var todoDetailItem: TodoContentModel? = null
}

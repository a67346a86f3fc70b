package com.peldetor.todo.member

import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.peldetor.todo.data.bean.TodoMemberModel
import com.peldetor.todo.detail.handler.ModifyMemberType

interface TodoMemberPresenter :
    BasePresenter<TodoMemberPresenter.TodoMemberView> {

    fun getMembers(): List<TodoMemberModel>

    fun getTodoMembers(todoId: String?)

    fun modifyTodoMembers(todoId: String?, type: ModifyMemberType, userIds: List<String>)

    fun deleteTodoMember(todoId: String?, deleteUserId: String?)

    /**
     * The view receives the member list to display.
     */
    interface TodoMemberView : BaseView {

        fun updateTodoMembers(members: List<TodoMemberModel>)

    }
}

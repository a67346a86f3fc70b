package com.peldetor.todo.create

import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.briroza.platform.common.module.selector.data.SelectUser
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.calendar.data.UploadDocumentBean
import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.data.bean.TodoMemberModel
import java.util.ArrayList
import java.util.LinkedHashSet

interface TodoCreatePresenter: BasePresenter<TodoCreatePresenter.TodoCreateView> {

    interface TodoCreateView: BaseView {
        fun gotoDetail(todoId: String?)
        fun updateTodoDetail(detailItem: TodoContentModel?)
    }

    fun getTodoDetail(todoId: String?)
    fun createTodo(
        groupId: String?,
        groupName: String?,
        content: String,
        userIds: List<String>,
        startTime: Long,
        endTime: Long,
        isAllDay: Boolean,
        remindType: Int,
        fileBeans: List<UploadDocumentBean>?
    )

    fun modifyTodo(
        todoId: String?,
        content: String,
        userIds: List<String>,
        startTime: Long,
        endTime: Long,
        checkAll: Boolean,
        remindType: Int,
        fileBeans: List<UploadDocumentBean>?
    )

    fun convert(members: List<TodoMemberModel>?): LinkedHashSet<SelectUser>

    fun getUpdateModeUsers(memberList: List<ScheduleMemberBean?>): ArrayList<SelectUser>
    fun initUsers(): List<ScheduleMemberBean>

    /**
     * The two overloads accept either an insertion-ordered LinkedHashSet or a plain List of
     * selections, and both return the same bean list type.
     */
    fun changeUserBeans(selectUsers: LinkedHashSet<SelectUser>): List<ScheduleMemberBean>

    fun changeUserBeans(selectUsers: List<SelectUser>): List<ScheduleMemberBean>
    fun convertBack(selectUsers: List<ScheduleMemberBean>): List<SelectUser>
}

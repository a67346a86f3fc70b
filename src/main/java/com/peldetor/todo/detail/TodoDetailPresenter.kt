package com.peldetor.todo.detail

import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.peldetor.calendar.data.ScheduleDocumentBean
import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.data.bean.TodoMemberModel
import com.peldetor.todo.detail.comment.TodoComment
import com.peldetor.todo.main.TodoDealType

/**
 * @ClassName TodoDetailPresenter
 */
interface TodoDetailPresenter : BasePresenter<TodoDetailPresenter.TodoDetailView> {
    fun getTodoDetail(todoId: String?)

    fun getScheduleDetail(scheduleId: String?)

    fun getTodoMembers(todoId: String?)

    fun deleteTodo(todoId: String?)

    fun getTodoFiles(todoId: String?)

    fun getComments(todoId: String?)

    /**
     * SendClick passes the raw input text here, not trimmed, after checking that it is not blank.
     */
    fun addTxtComment(todoId: String?, content: String?)

    fun addFileComment(todoId: String?, files: List<String>?)

    fun addImageComment(todoId: String?, files: List<String>?)

    fun openCamera()

    fun cancelUpload()

    fun dealTodo(todoId: String?, type: TodoDealType)

    fun share(todoId: String?)

    fun setScheduleId(scheduleId: String?)

    interface TodoDetailView : BaseView {
        fun updateTodoState(type: TodoDealType?)
        fun updateTodoDetail(detailItem: TodoContentModel?)
        fun updateTodoMembers(members: List<TodoMemberModel?>?)
        fun updateTodoFiles(files: List<ScheduleDocumentBean?>?)
        // Unlike the other update methods, this one takes a non-null list.
        fun updateComments(comments: List<TodoComment?>)
        fun updateUploadNum(uploadNum: String?)
        fun hidePanel()
        fun hideUploadDialog()

        fun setRelationId(relationId: String?)
    }

}

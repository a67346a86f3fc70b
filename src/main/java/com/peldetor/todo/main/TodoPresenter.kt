package com.peldetor.todo.main

import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.peldetor.todo.data.bean.TodoContentModel

interface TodoPresenter : BasePresenter<TodoPresenter.TodoView> {
    fun resetPage()
    fun getTodoList(type: TodoType, size: Int)
    /**
     * The listener is nullable, so a caller may skip the success or error callbacks.
     */
    fun dealTodo(todoId: String?, type: TodoDealType, listener: TodoDealListener?)
    fun deleteTodo(todoId: String?, listener: TodoDeleteListener?)

    interface TodoView : BaseView {
        fun updateMyTodo(todos: List<TodoContentModel>)
        fun updatePublish(todos: List<TodoDetailResult>)
        fun refreshList()
    }

    interface TodoDealListener {
        fun onSuccess()
        fun onError(msg: String?)
    }

    interface TodoDeleteListener {
        fun onSuccess()
        fun onError(msg: String?)
    }
}

/*
 * Contract between the search screen and its presenter: searchTodo takes the key, and results come
 * back through updateTodoList, possibly null.
 */
package com.peldetor.todo.search

import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.peldetor.todo.search.data.SimpleTodo

interface TodoSearchPresenter : BasePresenter<TodoSearchPresenter.TodoSearchView> {

    fun searchTodo(key: String?, sourceIds: List<String>?)

    interface TodoSearchView : BaseView {

        fun updateTodoList(todos: List<SimpleTodo>?)
    }
}

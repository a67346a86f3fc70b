package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibTodo {

    const val activity_todo_todoCreate = "/todo/TodoCreateActivity"
    const val activity_todo_todoDetail = "/todo/TodoDetailActivity"
    const val activity_todo_todoMain = "/todo/TodoMainActivity"

    fun gotoTodoCreateActivity(): Postcard = ARouter.getInstance().build(activity_todo_todoCreate)

    fun gotoTodoDetailActivity(): Postcard = ARouter.getInstance().build(activity_todo_todoDetail)

    fun gotoTodoMainActivity(): Postcard = ARouter.getInstance().build(activity_todo_todoMain)
}

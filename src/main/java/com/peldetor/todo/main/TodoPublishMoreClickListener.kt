package com.peldetor.todo.main

import android.view.View
import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.main.menu.TodoItemMenu

/**
 * Long press on a published todo: unless it is deleted, offers modify and delete at the touch
 * point.
 */
internal class TodoPublishMoreClickListener(
  val adapter: TodoFragment.TodoPublishAdapter,
  val detailItem: TodoContentModel
) : View.OnLongClickListener {
  override fun onLongClick(v: View): Boolean {
    if (detailItem.delFlag != 1) {
      TodoItemMenu(v).show(
          adapter.fragment.mClickPoint, adapter.fragment.mBinding.todoPublishList,
          TodoPublishModifyClickListener(this), TodoPublishDeleteClickListener(this)
      )
    }
    return true
  }
}

package com.peldetor.todo.main

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.common.helper.CommonHelper
import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.main.menu.TodoItemMenu

internal class TodoLongClickListener(
  val adapter: TodoFragment.TodoMyAdapter,
  val todo: TodoContentModel,
  val helper: BaseViewHolder,
) : View.OnLongClickListener {

  override fun onLongClick(v: View?): Boolean {
    //先判断是否为本人创建 然后判断是否已删除
    if (TextUtils.equals(todo.createBy, CommonHelper.getUserId())) {
      if (todo.delFlag != 1) {
        // The pressed view must be non-null here, because the menu is built on it.
        val menu = TodoItemMenu(v!!)
        menu.show(
            adapter.fragment.mClickPoint, adapter.fragment.mBinding.todoMyList,
            TodoEditActionListener(this), TodoDeleteClickListener(this)
        )
      }
    }
    // Returns true in every case, so the long press is consumed even when no menu appears.
    return true
  }

}

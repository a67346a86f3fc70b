package com.peldetor.todo.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.todo.data.bean.TodoContentModel

class TodoDelAnimatorListener(
  private val adapter: TodoFragment.TodoMyAdapter,
  private val todo: TodoContentModel,
  private val helper: BaseViewHolder,
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    adapter.fragment.mMyAdapter.data.remove(todo)
    adapter.notifyItemRemoved(helper.adapterPosition)
    // This is checked after the removal, so deleting the last item hides the list and shows the
    // empty layout.
    if (adapter.itemCount == 0) {
      adapter.fragment.mBinding.todoMyList.visibility = View.GONE
      adapter.fragment.mBinding.includeNoDataLayout.visibility = View.VISIBLE
    }
  }

}

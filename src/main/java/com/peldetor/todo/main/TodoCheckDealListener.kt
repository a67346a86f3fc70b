package com.peldetor.todo.main

import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.calendar.R
import com.peldetor.todo.data.bean.TodoContentModel

/**
 * Same success and error handling as the dialog path, but with no dialog to dismiss.
 */
internal class TodoCheckDealListener(private val adapter: TodoFragment.TodoMyAdapter, private val helper: BaseViewHolder, private val todo: TodoContentModel) : TodoPresenter.TodoDealListener {
    override fun onSuccess() {
        helper.setChecked(R.id.todo_item_checkbox, true)
        adapter.delAnimator(helper, todo)
    }

    override fun onError(msg: String?) {
        adapter.fragment.showError(msg)
    }
}

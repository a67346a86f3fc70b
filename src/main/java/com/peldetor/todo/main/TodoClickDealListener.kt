/*
 * Handles the result of a deal request started from a bottom sheet, and dismisses the sheet on
 * both outcomes. On success it removes the item from the fragment's list data and tells the
 * adapter about the removal. On error the fragment shows the message.
 */
package com.peldetor.todo.main

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog
import com.peldetor.todo.data.bean.TodoContentModel

internal class TodoClickDealListener(private val adapter: TodoFragment.TodoMyAdapter, private val bottomSheet: PeldetorBottomDialog, private val todo: TodoContentModel, private val helper: BaseViewHolder) : TodoPresenter.TodoDealListener {
    override fun onSuccess() {
        bottomSheet.dismiss()
        adapter.fragment.mMyAdapter.data.remove(todo)
        // Uses the holder's current adapter position, so the holder must still be bound to this
        // item.
        adapter.notifyItemRemoved(helper.adapterPosition)
        // When the last item goes, the list is hidden and the empty-state layout is shown in its
        // place.
        if (adapter.itemCount == 0) {
            val todoMyList: RecyclerView = adapter.fragment.mBinding.todoMyList
            todoMyList.visibility  = View.GONE
            adapter.fragment.mBinding.includeNoDataLayout.visibility = View.VISIBLE
        }
    }

    override fun onError(msg: String?) {
        bottomSheet.dismiss()
        adapter.fragment.showError(msg)
    }
}

package com.peldetor.todo.main

import android.app.Dialog
import android.view.View

import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog

internal class TodoDeleteConfirmListener(private val action: TodoDeleteClickListener) : PeldetorAlertDialog.OnListener {
    override fun onClick(dialog: Dialog?, view: View?) {
        // The row is removed only after the server confirms deletion, and its position is read at
        // that moment, not when the dialog opened.
        action.owner.adapter.fragment.mPresenter.deleteTodo(action.owner.todo.handleId, object : TodoPresenter.TodoDeleteListener {
            override fun onSuccess() {
                action.owner.adapter.remove(action.owner.helper.adapterPosition)
            }
            override fun onError(msg: String?) {
                action.owner.adapter.fragment.showError(msg)
            }
        })
    }
}

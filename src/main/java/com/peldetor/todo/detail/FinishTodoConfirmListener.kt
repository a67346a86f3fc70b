/*
 * Confirm-button handler for the one-time finish tip. It closes the dialog, asks the detail
 * activity's presenter to mark mTodoId as FINISHED, and then records a to_do_done analytics event.
 */
package com.peldetor.todo.detail

import android.app.Dialog
import android.view.View
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.todo.main.TodoDealType

internal class FinishTodoConfirmListener(private val owner: TodoCommentMembersClickListener) :
    PeldetorAlertDialog.OnListener {

    override fun onClick(dialog: Dialog, view: View?) {
        dialog.dismiss()
        // Reaches the activity through the members listener that built this dialog.
        val activity = owner.adapter.activity
        activity.mPresenter.dealTodo(
            activity.mTodoId,
            TodoDealType.FINISHED
        )
        val params: MutableMap<String, Any> = HashMap(1)
        params["function_direction"] = "待办"
        params["is_creater"] = activity.mIsCreate
        EventTrace.track("to_do_done", params)
    }
}

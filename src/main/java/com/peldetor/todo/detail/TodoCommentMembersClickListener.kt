package com.peldetor.todo.detail

import android.view.View
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.calendar.R
import com.peldetor.todo.main.TodoDealType
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The adapter stays public because FinishTodoConfirmListener reads the activity through it.
 */
internal class TodoCommentMembersClickListener(val adapter: TodoDetailActivity.TodoCommentAdapter) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val activity = adapter.activity
        if (!adapter.mState.isChecked) {
            adapter.mState.isChecked = true
            adapter.showBottomSheet()
        } else {
            adapter.mState.isChecked = false
            // The first finish shows a one-time confirmation tip
            if (!MFSPHelper.getBoolean("first_to_do_finish_tip", false)) {
                // The flag is saved before the dialog appears, so cancelling still counts, and
                // every later finish skips the tip.
                MFSPHelper.setBoolean("first_to_do_finish_tip", true)
                PeldetorAlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.todo_first_finish_tip))
                    .setCancel(activity.getString(R.string.cancel))
                    .setOnCancelListener(DismissDialogListener)
                    .setConfirm(activity.getString(R.string.confirm))
                    .setConfirmListener(FinishTodoConfirmListener(this))
                    .create().show()
            } else {
                // Same finish and tracking as the dialog's confirm path, run at once.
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

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

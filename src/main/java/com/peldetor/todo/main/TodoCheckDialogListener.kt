package com.peldetor.todo.main

import android.app.Dialog
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.calendar.R
import com.peldetor.todo.data.bean.TodoContentModel

internal class TodoCheckDialogListener(private val adapter: TodoFragment.TodoMyAdapter, private val todo: TodoContentModel, private val helper: BaseViewHolder) : PeldetorAlertDialog.OnListener {
    override fun onClick(dialog: Dialog, view: View?) {
        adapter.fragment.mPresenter
                .dealTodo(todo.handleId, TodoDealType.FINISHED, object : TodoPresenter.TodoDealListener {
                    override fun onSuccess() {
                        dialog.dismiss()
                        helper.setChecked(R.id.todo_item_checkbox, true)
                        adapter.delAnimator(helper, todo)
                    }

                    override fun onError(msg: String?) {
                        dialog.dismiss()
                        adapter.fragment.showError(msg)
                    }
                })

        val map = HashMap<String, Any>(1)
        // Fixed value that tags the event with its function area.
        map["function_direction"] = "待办"
        // True only when the item's creator id, as text, equals the logged-in user's id.
        map["is_creater"] = TextUtils.equals(todo.createBy.toString(), CommonHelper.getLoginConfig().getmUserInfo().id)
        EventTrace.track("to_do_done", map)
    }
}

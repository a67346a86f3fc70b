package com.peldetor.todo.detail

import android.text.TextUtils
import android.view.View
import com.briroza.platform.framework.utils.XLog
import com.peldetor.calendar.R

/**
 * @ClassName SendClick
 */
internal class SendClick(private val activity: TodoDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val body = activity.mContentInputEdt.text.toString()
        // Trimming every character up to a space removes whitespace and control characters, so
        // input of only spaces or newlines counts as empty.
        if (TextUtils.isEmpty(body.trim { it <= ' ' })) {
            val str = activity.resources.getString(R.string.todo_chat_send_empty)
            activity.showError(str)
            return
        }
        XLog.e("TodoDetailActivity", "body:" + body.length)
        activity.mPresenter.addTxtComment(activity.mTodoId, body)
        // The field is cleared as soon as addTxtComment returns.
        activity.mContentInputEdt.setText("")
    }
}

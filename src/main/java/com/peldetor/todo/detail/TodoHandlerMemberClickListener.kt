package com.peldetor.todo.detail

import android.view.View
import com.peldetor.todo.member.TodoMemberActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Same member screen as the comment adapter's listener, but launched from the handler adapter's
 * activity.
 */
internal class TodoHandlerMemberClickListener(private val adapter: TodoDetailActivity.TodoHandlerAdapter) :
    View.OnClickListener {

    override fun onClick(v: View) {
        TodoMemberActivity.start(
            adapter.activity,
            adapter.activity.mTodoId,
            adapter.activity.mIsCreate,
            adapter.activity.mIsDelete,
            32
        )

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

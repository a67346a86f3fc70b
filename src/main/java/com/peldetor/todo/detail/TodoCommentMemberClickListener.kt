package com.peldetor.todo.detail

import android.view.View
import com.peldetor.todo.member.TodoMemberActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TodoCommentMemberClickListener(private val adapter: TodoDetailActivity.TodoCommentAdapter) :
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

/*
 * Opens the create screen in MODIFY mode for the owner's item, then reports the click; it throws
 * if the fragment has no activity.
 */
package com.peldetor.todo.main

import android.view.View

import com.peldetor.todo.create.TodoCreateActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TodoEditActionListener(val owner: TodoLongClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        TodoCreateActivity.start(owner.adapter.fragment.activity!!, TodoCreateActivity.TodoType.MODIFY, owner.todo.handleId)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

/*
 * Opens the detail screen for the item's handleId, then reports the click to Sensors Data.
 */
package com.peldetor.todo.main

import android.view.View

import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.detail.TodoDetailActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TodoDetailClickListener(private val adapter: TodoFragment.TodoMyAdapter, private val todo: TodoContentModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The non-null assertion throws if the fragment is no longer attached to an activity.
        TodoDetailActivity.start(adapter.fragment.activity!!, todo.handleId)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

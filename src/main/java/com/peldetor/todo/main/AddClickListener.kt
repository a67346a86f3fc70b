package com.peldetor.todo.main

import android.view.View
import com.peldetor.todo.create.TodoCreateActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class AddClickListener(private val fragment: TodoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        TodoCreateActivity.startForResult(fragment.requireActivity())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

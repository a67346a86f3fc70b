package com.peldetor.todo.main

import android.view.View
import com.peldetor.todo.search.TodoSearchActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class SearchClickListener(private val fragment: TodoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        TodoSearchActivity.start(fragment.requireActivity())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

package com.peldetor.todo.main

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The back arrow closes the screen that hosts the todo list.
 */
internal class LeftClickListener(private val fragment: TodoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

package com.peldetor.todo.main

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.todo.data.bean.TodoContentModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TodoCheckClickListenerTwo(private val adapter: TodoFragment.TodoMyAdapter, private val helper: BaseViewHolder, private val todo: TodoContentModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.checkEvent(helper, todo)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

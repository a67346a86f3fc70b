package com.peldetor.todo.main

import android.view.View
import com.peldetor.todo.create.TodoCreateActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TodoPublishModifyClickListener(
  private val moreListener: TodoPublishMoreClickListener
) : View.OnClickListener {

  override fun onClick(v: View) {
    // The fragment must be attached to an activity, or activity!! throws.
    TodoCreateActivity.start(
        moreListener.adapter.fragment.activity!!, TodoCreateActivity.TodoType.MODIFY, moreListener.detailItem.handleId
    )
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}

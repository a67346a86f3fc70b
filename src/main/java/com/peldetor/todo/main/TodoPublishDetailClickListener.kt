package com.peldetor.todo.main

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.detail.TodoDetailActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TodoPublishDetailClickListener(
  private val adapter: TodoFragment.TodoPublishAdapter,
  private val detailItem: TodoContentModel,
  private val helper: BaseViewHolder,
  val content: TextView,
  val handlerList: TextView
) : View.OnClickListener {

  override fun onClick(v: View) {
    // The fragment must still be attached, because activity!! throws when it is not.
    TodoDetailActivity.start(adapter.fragment.activity!!, detailItem.handleId)
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}

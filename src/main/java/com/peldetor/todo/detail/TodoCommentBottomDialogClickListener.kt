/*
 * Click handler that makes the comment adapter's activity show its bottom dialog, then reports the
 * click to Sensors Data auto-tracking.
 */
package com.peldetor.todo.detail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TodoCommentBottomDialogClickListener(private val adapter: TodoDetailActivity.TodoCommentAdapter) :
    View.OnClickListener {

    override fun onClick(v: View) {
        adapter.activity.showBottomDialog()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

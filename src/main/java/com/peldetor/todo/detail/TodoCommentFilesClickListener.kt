/*
 * Opens the schedule document screen with the comment adapter's files and reports the click.
 */
package com.peldetor.todo.detail

import android.view.View
import com.peldetor.calendar.SkipActivityHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TodoCommentFilesClickListener(private val adapter: TodoDetailActivity.TodoCommentAdapter) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // A null list becomes empty, and null entries are dropped before the list is passed on.
        val files = adapter.files ?: ArrayList()
        SkipActivityHelper.skipScheduleDocument(files.filterNotNull())

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

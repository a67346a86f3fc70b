/*
 * Forwards a bottom-sheet item click to the comment adapter's clickEvent, passing the sheet and
 * the clicked position. The item text and view are ignored.
 */
package com.peldetor.todo.detail

import android.view.View
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog

internal class TodoCommentBottomSheetItemListener(
    private val adapter: TodoDetailActivity.TodoCommentAdapter,
    private val bottomSheet: PeldetorBottomDialog
) : PeldetorBottomDialog.OnItemClickListener {

    override fun onItemClick(position: Int, text: String?, view: View?) {
        adapter.clickEvent(bottomSheet, position)
    }
}

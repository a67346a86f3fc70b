package com.peldetor.todo.main

import android.view.View
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.calendar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TodoDeleteClickListener(val owner: TodoLongClickListener) :
  View.OnClickListener {

  override fun onClick(v: View) {
    PeldetorAlertDialog.Builder(owner.adapter.fragment.context)
        .setTitle(R.string.sure_delete)
        .setContent(R.string.todo_delete_confirm)
        .setCancel(R.string.cancel)
        .setConfirm(R.string.confirm)
        .setConfirmListener(TodoDeleteConfirmListener(this))
        .create().show()
    // The click is reported to analytics right after the dialog is shown, not after the user
    // confirms.
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }

}

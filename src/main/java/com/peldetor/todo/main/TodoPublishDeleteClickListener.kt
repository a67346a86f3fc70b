package com.peldetor.todo.main

import android.app.Dialog
import android.view.View
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.calendar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TodoPublishDeleteClickListener(
  private val moreListener: TodoPublishMoreClickListener
) : View.OnClickListener {

  override fun onClick(v: View) {
    PeldetorAlertDialog.Builder(moreListener.adapter.fragment.context)
        .setTitle(R.string.sure_delete)
        .setContent(R.string.todo_delete_confirm)
        .setCancel(R.string.cancel)
        .setConfirm(R.string.confirm)
        .setConfirmListener(object : PeldetorAlertDialog.OnListener {
          override fun onClick(dialog: Dialog?, view: View?) {
            // Nothing is removed locally; the list changes only through refreshList after the
            // presenter reports success.
            moreListener.adapter.fragment.mPresenter.deleteTodo(
                moreListener.detailItem.handleId, object : TodoPresenter.TodoDeleteListener {
              override fun onSuccess() {
                moreListener.adapter.fragment.refreshList()
              }

              override fun onError(msg: String?) {
                // The message may be null and is passed to showError as is.
                moreListener.adapter.fragment.showError(msg)
              }
            })
          }
        }).create().show()
    // Analytics tracking runs as soon as the dialog is shown, whether or not the deletion is later
    // confirmed.
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }

}

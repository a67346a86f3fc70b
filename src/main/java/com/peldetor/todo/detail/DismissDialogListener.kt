/*
 * Alert-dialog listener that only dismisses the dialog it was clicked in and does nothing else.
 */
package com.peldetor.todo.detail

import android.app.Dialog
import android.view.View
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog

internal object DismissDialogListener : PeldetorAlertDialog.OnListener {

    override fun onClick(dialog: Dialog, view: View?) {
        dialog.dismiss()
    }
}

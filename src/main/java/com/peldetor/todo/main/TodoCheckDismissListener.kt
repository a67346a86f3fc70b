/*
 * Stateless dialog action that only dismisses the dialog, so one shared object serves every
 * caller.
 */
package com.peldetor.todo.main

import android.app.Dialog
import android.view.View

import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog

internal object TodoCheckDismissListener: PeldetorAlertDialog.OnListener {
    override fun onClick(dialog: Dialog, view: View?) {
        dialog.dismiss()
    }
}

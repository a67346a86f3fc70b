/*
 * Stateless alert-dialog listener that, on any click, dismisses the dialog passed to it and
 * ignores the view.
 */
package com.peldetor.calendar.activity

import android.app.Dialog
import android.view.View

import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog

internal object ConfirmCloseListener : PeldetorAlertDialog.OnListener {
    override fun onClick(dialog: Dialog, view: View?) {
        dialog.dismiss()
    }
}

/*
 * A single stateless handler that can be shared by any dialog, and it only dismisses the dialog
 * that was clicked.
 */
package com.jallaza.email.ui.content

import commondialog.IDialog

object DismissDialogListener : IDialog.OnClickListener{
    override fun onClick(dialog: IDialog) {
        dialog.dismiss()
    }

}

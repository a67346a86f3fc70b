/*
 * Shared stateless dialog button handler that only dismisses the dialog it receives.
 */
package com.jallaza.email.ui.sendmail

import commondialog.IDialog

internal object NoSubjectDismissListener : IDialog.OnClickListener {
    override fun onClick(dialog: IDialog) {
        dialog.dismiss()
    }
}

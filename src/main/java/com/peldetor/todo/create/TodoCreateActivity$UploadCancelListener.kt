/*
 * A stateless cancel listener for the upload dialog; a cancel click runs no code.
 */
package com.peldetor.todo.create

import com.briroza.platform.framework.utils.UploadDialog

internal object `TodoCreateActivity$UploadCancelListener` : UploadDialog.OnCancelListener {
    public override fun onCancelClick() {
    }
}

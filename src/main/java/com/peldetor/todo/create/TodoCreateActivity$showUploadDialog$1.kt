package com.peldetor.todo.create

import com.briroza.platform.framework.utils.UploadDialog

/**
 * Cancel triggers no extra action from this listener.
 */
internal object `TodoCreateActivity$showUploadDialog$1` : UploadDialog.OnCancelListener {
    public override fun onCancelClick() {
    }
}

/*
 * Cancel callback for the upload dialog whose handler runs no code.
 */
package com.peldetor.calendar.activity

import com.briroza.platform.framework.utils.UploadDialog

internal object UploadCancelListener : UploadDialog.OnCancelListener {
    override fun onCancelClick() {

    }
}

/*
 * Starts saving an attachment on click, but only while the external-storage write permission is
 * granted; without it, the click only asks for that permission. The activity's presenter does the
 * loading, and the click is logged to analytics in both cases.
 */
package com.jallaza.email.ui.content

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jallaza.email.data.model.ews.Attachment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class AttachmentDownloadClickListener(
    val activity: ContentEmailActivity,
    val attachment: Attachment
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Asks with request code 1. This click then starts no download.
            ActivityCompat.requestPermissions(
                activity, arrayOf(
                    Manifest.permission
                        .WRITE_EXTERNAL_STORAGE
                ),
                1
            )
        } else {
            // A null presenter means the click does nothing but get tracked.
            if (null != activity.mPresenter) {
                activity.mPresenter!!.loadOutAttachment(attachment)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

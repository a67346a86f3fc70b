/*
 * Removes one attachment from the adapter's outgoing list on click and redraws the list.
 */
package com.jallaza.email.ui.content

import android.view.View
import com.jallaza.email.data.model.ews.Attachment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class AttachmentRemoveClickListener(
    val adapter: ContentEmailActivity.AttachmentAdapter,
    val attachment: Attachment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Drops only the first equal entry. An attachment that is not in the list changes nothing.
        adapter.outAttachmentVOList.remove(attachment)
        adapter.notifyDataSetChanged()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

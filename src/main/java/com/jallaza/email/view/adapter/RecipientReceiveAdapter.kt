/*
 * Shows each recipient as a tappable label. The label is the emailAddress name, or the address
 * when the name is null or empty.
 */
package com.jallaza.email.view.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.email.R
import com.jallaza.email.data.bean.Recipient

class RecipientReceiveAdapter : BaseQuickAdapter<Recipient?, BaseViewHolder?>(R.layout.recipient_content_view_item) {
    override fun convert(helper: BaseViewHolder, item: Recipient?) {
        var name: String? = null
        // The double-bang throws if the item is null.
        name = item!!.emailAddress?.name
        if (TextUtils.isEmpty(name)) {
            name = item.emailAddress?.address
        }
        helper.setText(R.id.tv_name, name)
        // Taps are reported through the adapter's child-click listener, not handled here.
        helper.addOnClickListener(R.id.tv_name)
    }

}

/*
 * Binds the edit-mode popup's views to fields on the activity and attaches the set-read and delete
 * click listeners when the popup hands over its inflated layout.
 */
package com.jallaza.email.ui.maillist

import android.view.View

import com.jallaza.email.R
import com.briroza.platform.framework.view.popupwindow.CommonPopupWindow

class EditMenuViewInterface(val activity: MailListActivity) : CommonPopupWindow.ViewInterface {
    override fun getChildView(v: View, layoutResId: Int) {
        activity.llEditSetRead = v.findViewById(R.id.set_read)
        activity.ivEditSetRead = v.findViewById(R.id.set_read_icon)
        activity.tvEditSetRead = v.findViewById(R.id.set_read_title)
        activity.llEditDelete = v.findViewById(R.id.set_delete)
        activity.ivEditDelete = v.findViewById(R.id.set_delete_icon)
        activity.tvEditDelete = v.findViewById(R.id.set_delete_title)
        // The !! expects the layout to contain set_read and set_delete; if either is missing, this
        // throws NullPointerException while the popup is built.
        activity.llEditSetRead!!.setOnClickListener(SetReadClickListener(this))
        activity.llEditDelete!!.setOnClickListener(DeleteClickListener(this))
    }

}

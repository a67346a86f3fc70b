/*
 * An attach-style popup, open for subclassing, whose content is inflated from the pop_all_read
 * layout.
 */
package com.jallaza.email.ui.maillist.view

import android.content.Context
import com.jallaza.email.R
import com.lxj.xpopup.core.AttachPopupView

open class MailAllReadPopup(context: Context) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_all_read

    }

}

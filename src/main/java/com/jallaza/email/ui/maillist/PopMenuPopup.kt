/*
 * Builds the list screen's pop menu. The first entry shows the caller's text and runs the all-read
 * action; the second enters edit mode. Each entry has its own listener.
 */
package com.jallaza.email.ui.maillist

import android.content.Context
import android.widget.TextView

import com.jallaza.email.R
import com.jallaza.email.ui.maillist.view.MailAllReadPopup

class PopMenuPopup(val activity: MailListActivity, private val tv1: String, context: Context) : MailAllReadPopup(context) {
    override fun onCreate() {
        attachPopupContainer.findViewById<TextView>(R.id.tv1).let {
            it.text = tv1
            it.setOnClickListener(AllReadClickListener(this))
        }
        attachPopupContainer.findViewById<TextView>(R.id.tv2).setOnClickListener(EnterEditClickListener(this))
    }

}

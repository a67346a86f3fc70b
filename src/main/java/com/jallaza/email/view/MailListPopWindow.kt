/*
 * A partial-shadow XPopup panel that inflates mail_filter_popupwindow and wires its six filter
 * radio buttons to one click listener supplied by the caller, who tells the buttons apart by the
 * clicked view.
 */
package com.jallaza.email.view

import android.content.Context
import android.view.View
import com.jallaza.email.R
import com.jallaza.email.ui.maillist.view.CustomRadioButton
import com.lxj.xpopup.impl.PartShadowPopupView

open class MailListPopWindow(context: Context) : PartShadowPopupView(context) {
    /**
     * Read only once, in onCreate, so it must be set before onCreate runs; setting it later, or
     * leaving it null, leaves the buttons without this listener.
     */
    var onItemChildClickListener: View.OnClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.mail_filter_popupwindow
    }

    override fun onCreate() {
        super.onCreate()
        val rb_all: CustomRadioButton = findViewById(R.id.rb_all)
        val rb_unread: CustomRadioButton = findViewById(R.id.rb_unread)
        val rb_inside: CustomRadioButton = findViewById(R.id.rb_inside)
        val rb_outside: CustomRadioButton = findViewById(R.id.rb_outside)
        val rb_attachment: CustomRadioButton = findViewById(R.id.rb_attachment)
        val rb_star: CustomRadioButton = findViewById(R.id.rb_star)
        onItemChildClickListener?.let {
            rb_all.setOnClickListener(it)
            rb_unread.setOnClickListener(it)
            rb_inside.setOnClickListener(it)
            rb_outside.setOnClickListener(it)
            rb_attachment.setOnClickListener(it)
            rb_star.setOnClickListener(it)

        }
    }
}

/*
 * Property reference to the activity's mTopBar: get reads it from the bound receiver, and set
 * writes it back after casting the value to TopBar, which throws for any other type.
 */
package com.jallaza.email.ui.maillist

import com.jallaza.base.TopBar

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ShowRightImgTopBar(activity: MailListActivity) :
    MutablePropertyReference0Impl(activity, MailListActivity::class.java, "mTopBar", "getMTopBar()Lcom/jallaza/base/TopBar;", 0
    ) {
    override fun get(): Any? {
        return (this.receiver as MailListActivity).mTopBar
    }

    override fun set(t: Any?) {
        (this.receiver as MailListActivity).mTopBar = t as TopBar
    }
}

/*
 * An attach-style XPopup view whose content is inflated from the pop_copy layout; it is open so
 * subclasses can extend it.
 */
package com.peldetor.fmeeting.utils.widget

import android.content.Context
import com.lxj.xpopup.core.AttachPopupView
import com.peldetor.fmeeting.R

open class BlackPopup(context: Context) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_copy
    }

}

/*
 * Converts a JavaMail InternetAddress into mailbox, decoded display name and a shortened
 * chineseName, serialisable as JSON.
 */
package com.jallaza.email.data.bean

import android.text.TextUtils
import com.jallaza.email.util.DecodeUtil
import com.google.gson.Gson
import javax.mail.internet.InternetAddress

class LocalAddress {

    var mailbox: String? = null

    var displayName: String? = null
    var chineseName: String? = null

    constructor()

    constructor(address: InternetAddress?) {
        address?.let {
            mailbox = it.address
            if (!TextUtils.isEmpty(it.personal)) {
                displayName = DecodeUtil.decodeAddressName(it.personal)
            }
            // Falls back to the mailbox when personal is absent or decodes to empty.
            if (TextUtils.isEmpty(displayName)) {
                displayName = mailbox
            }
            // chineseName is displayName cut before the first '('; e.g. "Ann(Sales)" has '(' at 3,
            // giving "Ann", while no '(' (-1) or '(' at 0 keeps the whole name.
            val endStartIndex = displayName?.indexOf('(') ?: -1
            chineseName = when {
                endStartIndex <= 0 -> {
                    displayName
                }
                else -> {
                    displayName!!.substring(0, endStartIndex)
                }
            }
        }
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }
}

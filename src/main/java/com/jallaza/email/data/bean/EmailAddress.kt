/*
 * Represents one mail address with a display name, built from EmailAddressBean objects or from
 * Gson JSON and written back to JSON. The name and address getters fall back to displayName and
 * mailbox when their own field is empty, and setting name also overwrites displayName. Companion
 * helpers convert beans, bean lists and JSON strings, and classify an address as internal against
 * a fixed domain set.
 */
package com.jallaza.email.data.bean

import android.text.TextUtils
import com.jallaza.email.http.bean.response.EmailAddressBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.util.Locale

class EmailAddress : Serializable {

    companion object {

        val INTERNAL_ADDRESS: Set<String> = hashSetOf(
            "corp-a.example",
            "corp-b.example",
            "corp-c.example",
            "corp-d.example",
            "corp-e.example",
            "corp-f.example",
            "rd.corp-a.example",
            "corp-g.example",
            "corp-h.example",
            "corp-i.example",
            "corp-j.example",
            "corp-k.example",
            "corp-l.example"
        )

        /**
         * Case-insensitive substring test: any listed domain found anywhere in the text counts, so
         * a subdomain also matches its parent; null or empty input returns false.
         */
        fun isInternalAddress(address: String?): Boolean {
            if (TextUtils.isEmpty(address)) {
                return false
            }
            for (internalDomain in INTERNAL_ADDRESS) {
                if (address!!.lowercase(Locale.getDefault()).contains(internalDomain)) {
                    return true
                }
            }
            return false
        }

        /**
         * Throws NullPointerException on a null bean; assigning name through its setter also fills
         * displayName.
         */
        fun getEmailAddress(bean: EmailAddressBean?): EmailAddress {
            val address = EmailAddress()
            address.name = bean!!.name
            address.address = bean.address
            return address
        }

        /**
         * Gson fills the fields directly rather than through the setters, so displayName and
         * mailbox come only from the JSON.
         */
        fun getEmailAddress(jsonString: String?): EmailAddress {
            return Gson().fromJson(jsonString, EmailAddress::class.java)
        }

        /**
         * A null or empty input yields an empty mutable list.
         */
        fun getEmailAddressList(beanList: List<EmailAddressBean>?): List<EmailAddress> {
            val list: MutableList<EmailAddress> = ArrayList()
            if (beanList != null && beanList.isNotEmpty()) {
                for (bean in beanList) {
                    list.add(getEmailAddress(bean))
                }
            }
            return list
        }

        fun getEmailAddressList(jsonString: String?): List<EmailAddress> {
            return Gson().fromJson(
                jsonString,
                object : TypeToken<List<EmailAddress>>() {}.type
            )
        }

        fun getString(list: List<EmailAddress>?): String {
            return Gson().toJson(list)
        }

    }

    var displayName: String? = null

    /**
     * Reading falls back to displayName when the stored value is null or empty; writing sets both
     * fields to the same value.
     */
    var name: String? = null
        get() = if (TextUtils.isEmpty(field)) {
            displayName
        } else {
            field
        }
        set(value) {
            field = value
            displayName = value
        }

    var mailbox: String? = null

    var address: String? = null
        get() = if (TextUtils.isEmpty(field)) {
            mailbox
        } else {
            field
        }

    constructor()

    constructor(name: String?, address: String?) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name
        } else {
            this.name = address
        }
        this.address = address
    }

    var chineseName: String? = null

    override fun toString(): String {
        return Gson().toJson(this)
    }


}

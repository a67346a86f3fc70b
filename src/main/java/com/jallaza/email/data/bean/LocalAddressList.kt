/*
 * Wraps an InternetAddress array as LocalAddress objects and serialises them as a JSON array.
 */
package com.jallaza.email.data.bean

import com.google.gson.Gson
import javax.mail.internet.InternetAddress

/**
 * Email address list
 */
class LocalAddressList(addresses: Array<InternetAddress?>?) {

    /**
     * Starts as an ArrayList so init can cast and append; a null array leaves it empty.
     */
    var addresses: List<LocalAddress> = ArrayList()

    init {
        addresses?.let { internetAddresses ->
            for (address in internetAddresses) {
                (this.addresses as MutableList<LocalAddress>).add(LocalAddress(address))
            }
        }
    }

    override fun toString(): String {
        return Gson().toJson(addresses)
    }
}

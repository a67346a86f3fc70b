/*
 * Gson-mapped pair of an Id and a sender address.
 */
package com.jallaza.email.http.bean.response

import com.google.gson.annotations.SerializedName

class EmailAddressesBean {
    var isFromInteralEmail: Boolean = false
    @SerializedName("Id")
    var id: String? = null

    @SerializedName("Sender")
    var sender: EmailAddressBean? = null
}

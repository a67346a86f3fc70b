/*
 * Gson-mapped holder for one mailbox address, with display name, routing and mailbox type and a
 * nested ItemIdBean id.
 */
package com.jallaza.email.http.bean.response

import com.google.gson.annotations.SerializedName

class EmailAddressBean {
    @SerializedName("Id")
    var id: ItemIdBean? = null

    @SerializedName("MailboxType")
    var mailboxType: Int = 0

    @SerializedName("RoutingType")
    var routingType: String? = null

    @SerializedName("Address")
    var address: String? = null

    @SerializedName("Name")
    var name: String? = null

    constructor()

    /**
     * Sets only address and name, so id and routingType stay null and mailboxType stays 0.
     */
    constructor(address: String?, name: String?) {
        this.address = address
        this.name = name
    }
}

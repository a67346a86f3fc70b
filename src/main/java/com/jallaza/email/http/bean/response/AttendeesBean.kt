/*
 * Gson-mapped holder for one attendee: an address and name, an Id nested as an ItemIdBean, and
 * numeric mailbox and response types that read as 0 when the JSON omits them.
 */
package com.jallaza.email.http.bean.response

import com.google.gson.annotations.SerializedName

class AttendeesBean {
    @SerializedName("Address")
    var address: String? = null

    @SerializedName("Id")
    var id: ItemIdBean? = null

    @SerializedName("LastResponseTime")
    var lastResponseTime: String? = null

    @SerializedName("MailboxType")
    var mailboxType: Int = 0

    @SerializedName("Name")
    var name: String? = null

    @SerializedName("ResponseType")
    var responseType: Int = 0

    @SerializedName("RoutingType")
    var routingType: String? = null
}

/*
 * Pairs an Id with a list of recipient addresses.
 */
package com.jallaza.email.http.bean.response

class EmailRecipientsAddrBean {
    var Id: String? = null
    var RecipientsEmailAddresses:List<EmailAddressBean>? = null
}

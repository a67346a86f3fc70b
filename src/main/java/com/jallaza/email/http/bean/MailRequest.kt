package com.jallaza.email.http.bean

/**
 * Body envelope of the mail service requests: {"data": T}.
 */
class MailRequest<T> {
    var data: T? = null
}

package com.jallaza.email.http.bean.response

/**
 * One page of mails in the grid form the request asks for (page/rows/sidx/sord): page is the page
 * returned, total the number of pages, rows the mails of this page.
 */
class EmailsBean {
    var page: Int = 0
    var total: Int = 0
    var rows: List<EmailItemBean>? = null
}

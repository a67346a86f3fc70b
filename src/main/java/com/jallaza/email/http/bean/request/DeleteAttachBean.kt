package com.jallaza.email.http.bean.request

/**
 * EAS 附件删除请求实体类
 */
class DeleteAttachBean {
    /**
     * Without SerializedName, Gson writes the Kotlin field names, including "isIsMeeting".
     */
    var emailId: String? = null
    var attachmentId: String? = null
    var isIsMeeting = false
}

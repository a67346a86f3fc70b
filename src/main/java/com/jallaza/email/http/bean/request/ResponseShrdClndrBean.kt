package com.jallaza.email.http.bean.request

import com.google.gson.annotations.SerializedName

/**
 * EAS 响应分享日历请求
 */
class ResponseShrdClndrBean {

    /**
     * The body object is keyed "data" because it has no SerializedName.
     */
    var data: DataBean? = null
    @SerializedName("Token")
    var token: String? = null
    @SerializedName("UserId")
    var userId: String? = null

    class DataBean {
        @SerializedName("IsUsingDefaultContent")
        var isUsingDefaultContent = false
        @SerializedName("ReceiverEmailAddress")
        var receiverEmailAddress: String? = null
        @SerializedName("Subject")
        var subject: String? = null
        /**
         * Sent as 0 when unset. EmailBody and EmailHtmlBody are omitted when null under Gson
         * defaults.
         */
        @SerializedName("CalendarPermissionLevel")
        var calendarPermissionLevel = 0
        @SerializedName("EmailBody")
        var emailBody: String? = null
        @SerializedName("EmailHtmlBody")
        var emailHtmlBody: String? = null
    }
}

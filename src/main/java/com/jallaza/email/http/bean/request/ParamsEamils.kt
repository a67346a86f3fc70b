package com.jallaza.email.http.bean.request

import com.google.gson.annotations.SerializedName

/**
 * Only Token and UserId have explicit keys. data, page, rows, sidx, sord and queryData are written
 * under their lower-case Kotlin names, not the capitalised keys in the sample.
 */
class ParamsEamils {
    companion object {
        /**
         * Values accepted by QueryDataBean.flag.
         */
        const val FLAG_ALL = 0
        const val FLAG_STAR = 1
    }

    /**
     * Data : {"Page":1,"Rows":50,"Sidx":"Id","Sord":"desc","QueryData":{"ParentFolderId":"35469f82-7946-4b16-ad50-4dc9e6eaf3b4"}}
     */
    @SerializedName("Token")
    var token: String? = null
    @SerializedName("UserId")
    var userId: String? = null
    var data: DataBean? = null

    class DataBean {
        /**
         * Page : 1
         * Rows : 50
         * Sidx : Id
         * Sord : desc
         * QueryData : {"ParentFolderId":"35469f82-7946-4b16-ad50-4dc9e6eaf3b4"}
         */
        var page = 0
        /**
         * page and rows are primitives, so Gson sends 0 when they are unset, while unset strings
         * are left out.
         */
        var rows = 0
        var sidx: String? = null
        var sord: String? = null
        var queryData: QueryDataBean? = null

        class QueryDataBean {
            /**
             * ParentFolderId : 35469f82-7946-4b16-ad50-4dc9e6eaf3b4
             */
            @SerializedName("ParentFolderId") var parentFolderId: String? = null
            @SerializedName("Categories") var categories: String? = null
            @SerializedName("DisplayTo") var displayTo: String? = null
            @SerializedName("Importance") var importance: String? = null
            @SerializedName("Sender") var sender: String? = null
            @SerializedName("Subject") var subject: String? = null
            @SerializedName("FuzzyCondition") var fuzzyCondition: String? = null  // 模糊搜索条件
            /**
             * isRead and hasAttachments are strings, so their values go out quoted.
             */
            @SerializedName("IsRead") var isRead: String? = null  // 是否已读
            @SerializedName("HasAttachments") var hasAttachments: String? = null  // 是否有附件
            /**
             * The default 0 equals FLAG_ALL.
             */
            @SerializedName("Flag") var flag = 0  // 标记状态，0-全部；1-星标
            @SerializedName("DateTimeReceivedStart") var dateTimeReceivedStart: String? = null
            // 接收事件开始时间;格式:"yyyy-MM-dd HH:mm:ss";例："2018-11-16 06:52:20"
            @SerializedName("DateTimeReceivedEnd") var dateTimeReceivedEnd: String? = null
            // 接收时间结束时间;格式:"yyyy-MM-dd HH:mm:ss";例："2018-11-16 08:52:20"
            @SerializedName("ContentType") var contentType = 0 // 邮件状态(0.已接收;1.草稿;2.待发送;3.已发送;4.发送失败;10.回收站)

            @SerializedName("ConversationId") var conversationId: String? = null// 主题id

        }
    }
}

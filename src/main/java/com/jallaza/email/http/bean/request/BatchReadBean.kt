package com.jallaza.email.http.bean.request

import com.google.gson.annotations.SerializedName

/**
 * Gson request body. Null token, userId or emailIds are left out under default Gson settings,
 * while IsRead is always written.
 */
class BatchReadBean {
    @SerializedName("Token")
    var token: String? = null
    @SerializedName("UserId")
    var userId: String? = null
    @SerializedName("IsRead")
    var isRead: Boolean = false
    @SerializedName("EmailIds")
    var emailIds: List<String>? = null
}

package com.jallaza.email.http.bean.request

import com.google.gson.annotations.SerializedName

/**
 * deleteMode is a primitive, so it is always sent, as 0 when unset. Null strings and lists are
 * omitted.
 */
class DeleteBean {
    @SerializedName("Token")
    var token: String? = null
    @SerializedName("UserId")
    var userId: String? = null
    @SerializedName("DeleteMode")
    var deleteMode: Int = 0
    @SerializedName("EmailIds")
    var emailIds: List<String>? = null
}

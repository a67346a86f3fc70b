package com.jallaza.email.http.bean.request

import com.google.gson.annotations.SerializedName

class EmailsIdsBean {
    @SerializedName("EmailIds")
    var emailIds: List<String>? = null
}

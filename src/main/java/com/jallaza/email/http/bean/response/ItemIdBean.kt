package com.jallaza.email.http.bean.response

import com.google.gson.annotations.SerializedName

class ItemIdBean {
    @SerializedName("Id")
    var id: String? = null

    @SerializedName("ChangeKey")
    var changeKey: String? = null
}

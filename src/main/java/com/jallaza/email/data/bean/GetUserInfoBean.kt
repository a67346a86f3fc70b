package com.jallaza.email.data.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of contact/getuserinfo.
 */
class GetUserInfoBean {
    @SerializedName("Email")
    var email: String? = null
}

package com.jallaza.email.http.bean.request

import com.google.gson.annotations.SerializedName

/**
 * The only key is EmailId; a null id serializes to an empty object under Gson defaults.
 */
class EditDraftEmailBean {
    @SerializedName("EmailId")
    var emailId: String? = null
}

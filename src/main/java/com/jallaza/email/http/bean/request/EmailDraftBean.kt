package com.jallaza.email.http.bean.request

import com.google.gson.annotations.SerializedName

class EmailDraftBean {
    @SerializedName("SourceEmailId")
    var sourceEmailId: String? = null
    @SerializedName("Operate")
    var operate: Int = 0


    /**
     * The label reads EmailDraftModel, and a null sourceEmailId prints as 'null' inside the
     * quotes.
     */
    override fun toString(): String {
        return "EmailDraftModel{" +
                "sourceEmailId='" + sourceEmailId + '\''.toString() +
                ", operate=" + operate +
                '}'.toString()
    }
}

/*
 * Holds a message body's type code and text, and converts it to and from JSON through Gson.
 */
package com.jallaza.email.http.bean.response

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class BodyBean {
    // 邮件正文
    @SerializedName("BodyType")
    var bodyType: Int = 0

    @SerializedName("Text")
    var text: String? = null

    override fun toString(): String {
        return Gson().toJson(this)
    }

    companion object {
        /**
         * Parses the given JSON text into a BodyBean, building a fresh Gson on each call.
         */
        fun getBody(jsonString: String?): BodyBean {
            return Gson().fromJson(jsonString, BodyBean::class.java)
        }
    }
}

package com.jallaza.email.http.bean.response

import com.google.gson.annotations.SerializedName

class FlagBean {
    /**
     * 1 starred, 0 not starred.
     */
    @SerializedName("FlagStatus")
    var flagStatus: Int = 0
}

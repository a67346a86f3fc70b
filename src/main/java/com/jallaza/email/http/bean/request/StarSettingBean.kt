package com.jallaza.email.http.bean.request

import com.google.gson.annotations.SerializedName

/**
 * 设置星标的请求实体
 */
class StarSettingBean {
    var data: DataBean? = null

    class DataBean {
        @SerializedName("Id")
        var id: String? = null

        /**
         * 1 starred, 0 not starred.
         */
        @SerializedName("Status")
        var status = 0
    }
}

package com.jallaza.email.http.bean.request

import com.google.gson.annotations.SerializedName

/**
 * EAS 响应会议请求的请求实体
 */
class RespondAppointmentBean {
    /**
     * Data : {"AppointmentId":"A41EED2E20266B48A04534E4CD509A0168-7altsj1-zeic-wroznj-f752-fm28grk8viwreo4l","ResponseType":1,"SendResponse":false,"ResponseMessage":"Good day, &lt;br/&gt;Thank you for your invitation: Hi"}
     */
    var data: DataBean? = null
    /**
     * Token and UserId have explicit keys; the body object goes out under the field name "data".
     */
    @SerializedName("Token")
    var token: String? = null
    @SerializedName("UserId")
    var userId: String? = null

    class DataBean {
        /**
         * 日程id
         */
        @SerializedName("AppointmentId")
        var appointmentId: String? = null
        /**
         * Primitives are always written, so an unset response sends ResponseType 0 and
         * SendResponse false.
         */
        @SerializedName("ResponseType")
        var responseType = 0
        @SerializedName("SendResponse")
        var isSendResponse = false
        @SerializedName("ResponseMessage")
        var responseMessage: String? = null
    }
}

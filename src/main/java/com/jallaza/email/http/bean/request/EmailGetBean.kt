package com.jallaza.email.http.bean.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmailGetBean {

    /**
     * Id : id
     * ContentType : 0
     * IsSetRead : false
     */

    @SerializedName("Id") var id: String? = null
    @SerializedName("ContentType") var contentType: Int = 0
    @SerializedName("IsSetRead") var isIsSetRead: Boolean = false
    /**
     * The Expose flag below only matters for a Gson built to require Expose. Such a Gson would
     * then also drop these unannotated fields.
     */
    @SerializedName("IsMeeting") var isIsMeeting: Boolean = false

    // 关联的日程ID
    @Expose(serialize = false)
    @SerializedName("AssociatedAppointmentId")
    var associatedAppointmentId: String? = null
}

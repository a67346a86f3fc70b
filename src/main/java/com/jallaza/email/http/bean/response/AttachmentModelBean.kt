/*
 * Gson-mapped data holder for one attachment in a response. Each property is filled from the JSON
 * key named in its @SerializedName, and a key missing from the JSON leaves the default given here.
 */
package com.jallaza.email.http.bean.response

import com.google.gson.annotations.SerializedName

class AttachmentModelBean {
    @SerializedName("Attach_DocId")
    var attachDocId: String? = null

    @SerializedName("Attach_Name")
    var attachName: String? = null

    @SerializedName("Attach_NewName")
    var attachNewName: String? = null

    @SerializedName("Attach_ServerPath")
    var attachServerPath: String? = null

    /**
     * Defaults to 0, so a missing Attach_Size reads the same as an empty attachment.
     */
    @SerializedName("Attach_Size")
    var attachSize: Long = 0

    @SerializedName("Attach_Time")
    var attachTime: String? = null

    @SerializedName("Attach_Type")
    var attachType: String? = null

    @SerializedName("Attach_Version")
    var attachVersion: String? = null

    @SerializedName("ContentId")
    var contentId: String? = null

    @SerializedName("ContentLocation")
    var contentLocation: String? = null

    @SerializedName("Id")
    var id: String? = null

    @SerializedName("IsInline")
    var isInline: Boolean = false
}

/*
 * Gson-mapped holder for one mail or calendar item in a response. Recipients, sender, body,
 * attachments and flag are nested beans, and times are kept as strings. The fields after When
 * carry no @SerializedName, so Gson would match them by their own names.
 */
package com.jallaza.email.http.bean.response

import com.google.gson.annotations.SerializedName

class EmailItemBean {
    @SerializedName("Attachments")
    var attachments: List<AttachmentModelBean>?=null

    @SerializedName("Body")
    var body: BodyBean? = null

    @SerializedName("CcRecipients")
    var ccRecipients: List<EmailAddressBean>? = null

    @SerializedName("DateTimeReceived")
    var dateTimeReceived: String? = null

    @SerializedName("DateTimeSent")
    var dateTimeSent: String? = null

    @SerializedName("DisplayTo")
    var displayTo: String? = null

    @SerializedName("End")
    var end: String? = null

    @SerializedName("Flag")
    var flag: FlagBean? = null

    @SerializedName("From")
    var from: EmailAddressBean? = null

    /**
     * The getter below turns a stored null into an empty string. Callers never see null here, even
     * when the JSON has no Id.
     */
    @SerializedName("Id")
    var id: String? = null
        get() = field ?: ""

    @SerializedName("Importance")
    var importance: Int = 0

    @SerializedName("IsDraft")
    var isDraft: Boolean = false

    /**
     * The JSON key is HasAttachments; the Kotlin name adds an is prefix.
     */
    @SerializedName("HasAttachments")
    var isHasAttachments: Boolean = false

    @SerializedName("IsMeeting")
    var isMeeting: Boolean = false

    @SerializedName("IsRead")
    var isRead: Boolean = false

    @SerializedName("ItemClass")
    var itemClass: String? = null

    @SerializedName("Location")
    var location: String? = null

    @SerializedName("Preview")
    var preview: String? = null

    @SerializedName("ResponseType")
    var responseType: Int = 0

    @SerializedName("Sender")
    var sender: EmailAddressBean? = null

    @SerializedName("Size")
    var size: Int = 0

    @SerializedName("Start")
    var start: String? = null

    @SerializedName("Subject")
    var subject: String? = null

    @SerializedName("ToRecipients")
    var toRecipients: List<EmailAddressBean>? = null

    /**
     * Backticks are needed because when is a Kotlin keyword.
     */
    @SerializedName("When")
    var `when`: String? = null

    /**
     * Defaults to an empty string rather than null, and keeps its capitalised name as the key Gson
     * would match.
     */
    var ParentFolderId = ""

    var plainTextBodyRendering: String? = null

    var htmlBodyRendering: String? = null

    var calendarFlag: Int = 0
    var uid: String? = null
}

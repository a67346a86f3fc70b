/*
 * Room settings read by Gson; fields default to null when keys are absent, and host is filled from
 * the JSON key adminId.
 */
package com.peldetor.fmeeting.app.meeting.any.entity

import com.google.gson.annotations.SerializedName

data class RoomInfo(
    var whiteBoard: String? = null,
    @SerializedName("adminId")
    var host: String? = null,
    var lock: Boolean? = null,
    var mute: Boolean? = null,
    var flagScreen: Boolean? = null,
    var flagFile: Boolean? = null,
    var flagWB: Boolean? = null,
    var flagRemind: Boolean? = null
)

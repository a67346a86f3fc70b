package com.peldetor.lib_meetingroom.model

/**
 * 设备信息.
 */
 data class DeviceModel(var id: Int?=null, var name: String?=null, var icon:String?=null) {
}

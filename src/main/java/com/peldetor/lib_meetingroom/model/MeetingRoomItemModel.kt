/*
 * Holds one room record read by Gson and shown as an entry in a multi-type list. The time getters
 * fall back from the earliest and latest fields to the start and end fields.
 */
package com.peldetor.lib_meetingroom.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * 会议室信息.
 */
class MeetingRoomItemModel : MultiItemEntity {

    //最早可预约时间
    var earliestTime: String? = null

    // 最早可预约时间为空时使用的开始时间
    var startTime: String? = null

    //最晚可预约时间
    var latestTime: String? = null

    // 最晚可预约时间为空时使用的结束时间
    var endTime: String? = null

    // 使用设备。
    @SerializedName("equipment")
    var meetingDevice: String? = null

    // 使用人
    var manager: String? = null

    // 会议组织机构
    var belongOrgId: Long = 0

    var belongOrgName: String? = null

    var maxTime: Int = 0 //最大可用时间(单位小时)

    var maximum: Int = 0 //容纳人数

    var limit: Boolean = false  //容纳人数不限标识(true:不限，false:限制)

    var needApprovar: Boolean? = null   //是否需要审批

    var type: Int? = null   //会议室类型（0：内部该会议室，1:外部该会议室）

    var times: MutableList<TimeBetweenModel>? = null // 预定的会议室时间.

    var id: String? = null // 会议id.

    var meetingRoomAddress: String? = null // 会议室地址

    var meetingRoomName: String? = null // 会议室名称.

    var roomPic: String? = null // 会议室图片.

    var meetingGroup: String? = null // 会议室分组

    var rvItemType: Int = 0 //子布局类型
    /**
     * 会议是否有冲突.
     */
    var conflict: Boolean = false

    /**
     * For example, earliestTime null and startTime "08:00" gives "08:00", and if both are null the
     * result is null.
     */
    val realEarliestTime: String? get() = earliestTime ?: startTime

    /**
     * Same fallback as above, but for the closing bound.
     */
    val realLatestTime: String? get() = latestTime ?: endTime


    /**
     * Sets the layout for this row, and rows that never set rvItemType all share type 0.
     */
    override fun getItemType(): Int = rvItemType
}

/*
 * Holds one calendar schedule entry and defines how entries are sorted and deduplicated. compareTo
 * puts unfinished entries first, then orders by all-day flag, start time, end time and creation
 * time. equals and hashCode both use content, start date, end date and the resolved schedule ID.
 */
package com.peldetor.calendar.data

import android.text.TextUtils

import java.util.Objects

class ScheduleWholeBean : Comparable<ScheduleWholeBean> {

    var id: String? = null     // 时间表ID
    @JvmField
    var sortId: String? = null  // 时间表ID
    @JvmField
    var relationId: String? = null // 日程关联ID
    @JvmField
    var type: Int = 0          // 时间表类型 1:单次时间表 2:多事件重复时间表
    @JvmField
    var sourceType = 0
    private var location: String? = null       // 地点代码

    @JvmField
    var scheduleId: String? = null     // 关系时间表ID
    @JvmField
    var templateId: String? = null     // 基础时间表ID
    @JvmField
    var joinUserId: String? = null   // 参加用户ID
    @JvmField
    var joinPetName: String? = null  // 参数用户昵称
    @JvmField
    var joinUserName: String? = null // 用户做名

    @JvmField
    var createUserId: String? = null   // 创建者ID
    @JvmField
    var createName: String? = null     // 创建者昵称
    @JvmField
    var createTime: Long = 0L  // 创建时间 毫秒
    @JvmField
    var meetingPlace: String? = null     // 地点
    @JvmField
    var scheduleContent: String? = null // 内容
    @JvmField
    var content: String? = null // 内容
    @JvmField
    var color: String? = null          // 颜色代码
    @JvmField
    var allDayFlag: Int = 0   // 是否当日事件 0:必须 1:不需要
    @JvmField
    var finishFlag: Int = 0   // 结束标记 0:未结束 1:已结束

    @JvmField
    var startDate: Long = 0L   // 开始日期
    @JvmField
    var endDate: Long = 0L  // 结束日期
    @JvmField
    var startTime: String? = null   //开始时间
    @JvmField
    var endTime: String? = null   //结束时间

    @JvmField
    var originalStartDateLong: Long = 0L   // 原始 总的 开始日期
    @JvmField
    var originalEndDateLong: Long = 0L  // 原始 总的结束日期

    @JvmField
    var year: String? = null  //年
    @JvmField
    var month: String? = null  //月
    @JvmField
    var day: String? = null  //日
    @JvmField
    var week: String? = null  //周

    @JvmField
    var showYear: Boolean = false
    @JvmField
    var showMonth: Boolean = false
    @JvmField
    var showDay: Boolean = false
    @JvmField
    var showBottom: Boolean = false

    @JvmField
    var allDay: Boolean = false

    @JvmField
    var roomId: String? = null      //房间号 暂时不知道
    @JvmField
    var roomCode: String? = null
    @JvmField
    var roomName: String? = null    // 房间名字

    @JvmField
    var complete: Boolean = false // 是否完成

    @JvmField
    var authLevel: Int = 0// 0:可查看 1:可编辑 2:可配置

    /**
     * Uses templateId when scheduleId is null or empty. For example, scheduleId "" with templateId
     * "T1" gives "T1", so such a bean matches one whose scheduleId is "T1".
     */
    val realScheduleId: String?
        get() = when {
            TextUtils.isEmpty(scheduleId) -> templateId
            else -> scheduleId
        }

    /**
     * Checks the fields in order and returns at the first difference; it returns 0 only when all
     * five keys match.
     */
    override fun compareTo(another: ScheduleWholeBean): Int {
        if (this.finishFlag != another.finishFlag) {
            // Unfinished (0) minus finished (1) is negative, so unfinished entries sort first.
            return this.finishFlag - another.finishFlag // 0:未完成  1:已完成
        } else if (this.allDayFlag != another.allDayFlag) {
            // The operands are reversed so that a flag of 1 sorts before 0.
            return another.allDayFlag - this.allDayFlag // 1:当日事件  0:非当日事件
        } else if (!TextUtils.equals(this.startTime, another.startTime)) {
            // Times compare as strings, so "09:00" sorts before "10:30"; this follows clock order
            // only for zero-padded values of equal length.
            return this.startTime!!.compareTo(another.startTime!!)
        } else if (!TextUtils.equals(this.endTime, another.endTime)) {
            return this.endTime!!.compareTo(another.endTime!!)
        } else if (this.createTime != another.createTime) {
            return this.createTime.compareTo(another.createTime)
        } else {
            return 0
        }
    }

    /**
     * Hashes the same fields that equals compares, so equal beans share a hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(content, startDate, endDate, realScheduleId)

    }

    override fun equals(other: Any?): Boolean {
        if (other !is ScheduleWholeBean) {
            return false
        }
        // TextUtils.equals treats two nulls as equal, so beans without content still match on the
        // other fields.
        return TextUtils.equals(this.content, other.content)
                && TextUtils.equals(this.realScheduleId, other.realScheduleId)
                && this.startDate == other.startDate
                && this.endDate == other.endDate
    }


}

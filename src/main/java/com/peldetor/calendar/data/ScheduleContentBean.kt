/*
 * Carries one schedule, to-do or template entry between the schedule endpoints and the screens,
 * serialisable with Java serialisation and ordered by start time. The companion holds the
 * scheduleType codes, the server error codes for a deleted schedule or reclaimed access, and copy,
 * which duplicates an entry. Start and end appear both as strings and as longs; sorting and copy
 * work on the longs.
 */
package com.peldetor.calendar.data

import android.text.TextUtils

import java.io.Serializable

import kotlin.jvm.JvmStatic

/**
 * 日程内容
 */
class ScheduleContentBean : Serializable, Comparable<ScheduleContentBean> {

    companion object {
        /** 待办 */
        const val SCHEDULE_TYPE_TODO = 0
        /** 线上视频 */
        const val SCHEDULE_TYPE_ONLINE_MEETING = 1
        /** 线下会议 */
        const val SCHEDULE_TYPE_OFFLINE_MEETING = 2
        /** Outlook日程 */
        const val SCHEDULE_TYPE_OUTLOOK = 3
        /** 本地日历 */
        const val SCHEDULE_TYPE_LOCAL_CALENDAR = 4
        /** 关注他人日历 */
        const val SCHEDULE_TYPE_CONCERN_OTHER = 5
        /**
         * 当日程已经删除,错误代码
         */
        const val ERROR_CODE_SCHEDULE_DELETED = 500002
        /**
         * 权限已经被回收，错误代码
         */
        const val ERROR_CODE_AUTH_RECYCLED = 500042

        /**
         * Builds a new bean field by field. List fields are assigned rather than duplicated, so
         * the copy and the source share the same member, record, user and file lists. startHour,
         * startMin, endHour, endMin, conflictFlag and createDateLong are not assigned and stay 0
         * in the copy. A field added to the class is carried over only once it is assigned here.
         */
        @JvmStatic
        fun copy(data: ScheduleContentBean): ScheduleContentBean {
            val bean = ScheduleContentBean()
            bean.allDayFlag = data.allDayFlag
            bean.createAvatar = data.createAvatar
            bean.createName = data.createName
            bean.createPetName = data.createPetName
            bean.createUserId = data.createUserId
            bean.delFlag = data.delFlag
            bean.endDate = data.endDate
            bean.startDate = data.startDate
            bean.startDateLong = data.startDateLong
            bean.endDateLong = data.endDateLong
            bean.finishDate = data.finishDate
            bean.finishFlag = data.finishFlag
            bean.joinUserId = data.joinUserId
            bean.meetingPlace = data.meetingPlace
            bean.meetingStatus = data.meetingStatus
            bean.onlineMeetingFlag = data.onlineMeetingFlag
            bean.relationId = data.relationId
            bean.remindType = data.remindType
            bean.remindTypeStr = data.remindTypeStr
            bean.remindBeforeStart = data.remindBeforeStart

            bean.scheduleContent = data.scheduleContent
            bean.id = data.id
            bean.sortId = data.sortId
            bean.scheduleSubject = data.scheduleSubject
            bean.scheduleType = data.scheduleType
            bean.delete = data.delete
            bean.scheduleMemberList = data.scheduleMemberList
            bean.handleRecords = data.handleRecords
            bean.userIdList = data.userIdList
            bean.sourceType = data.sourceType
            bean.roomCode = data.roomCode
            bean.color = data.color
            bean.templateType = data.templateType
            bean.businessFileList = data.businessFileList
            bean.scheduleId = data.scheduleId
            bean.templateId = data.templateId
            bean.joinUserName = data.joinUserName
            bean.joinPetName = data.joinPetName
            bean.authLevel = data.authLevel

            // Sets the copy's original times from the source's current start and end, not from the
            // source's original fields. A source with start 1000 and originalStartDateLong 500
            // gives a copy with both at 1000, and later edits to the copy's start leave 1000
            // recorded.
            bean.originalStartDateLong = data.startDateLong
            bean.originalEndDateLong = data.endDateLong

            bean.roomName = data.roomName
            bean.roomId = data.roomId
            bean.openSignIn = data.openSignIn

            return bean
        }
    }

    /**
     * 参与人
     */
    @JvmField
    var joinUserId: String? = null

    /**
     * 参与人名称
     */
    @JvmField
    var joinUserName: String? = null

    /**
     * 参与人注释名
     */
    @JvmField
    var joinPetName: String? = null

    /**
     * 全天标识
     */
    @JvmField
    var allDayFlag = 0

    /**
     * 创建人头像
     */
    var createAvatar: String? = null

    /**
     * 创建人名称
     */
    @JvmField
    var createName: String? = null

    /**
     * 创建人注释名
     */
    var createPetName: String? = null

    /**
     * 创建人
     */
    @JvmField
    var createUserId: String? = null

    /**
     * 删除标记
     */
    var delFlag = 0

    /**
     * 结束时间
     */
    @JvmField
    var endDate: String? = null

    /**
     * 开始时间
     */
    @JvmField
    var startDate: String? = null

    /**
     * 开始时间
     */
    @JvmField
    var startDateLong: Long = 0

    /**
     * 结束时间
     */
    @JvmField
    var endDateLong: Long = 0


    /**
     * 完成时间
     */
    var finishDate: String? = null

    /**
     * 完成标记
     */
    @JvmField
    var finishFlag = 0

    /**
     * 会议地点
     */
    @JvmField
    var meetingPlace: String? = null

    /**
     * 会议状态
     */
    var meetingStatus = 0

    /**
     * 会议类型
     */
    @JvmField
    var onlineMeetingFlag = 0

    /**
     * 关联事件
     */
    @JvmField
    var relationId: String? = null

    /**
     * 提醒方式
     */
    @JvmField
    var remindType = 0

    /**
     * 提醒时间描述
     */
    var remindTypeStr: String? = null

    /**
     * 提醒开始前
     */
    var remindBeforeStart = 0

    /**
     * 时间段开始
     */
    @JvmField
    var startHour: Long = 0

    /**
     * 时间段开始
     */
    @JvmField
    var startMin: Long = 0

    /**
     * 时间段结束
     */
    @JvmField
    var endHour: Long = 0

    /**
     * 时间段结束
     */
    @JvmField
    var endMin: Long = 0

    /**
     * 日程内容
     */
    @JvmField
    var scheduleContent: String? = null

    /**
     * 计划表ID
     */
    var id: String? = null

    /**
     * 排序ID
     */
    @JvmField
    var sortId: String? = null

    /**
     * 日程主题
     */
    @JvmField
    var scheduleSubject: String? = null

    /**
     * 日程类型
     */
    @JvmField
    var scheduleType = 0

    /**
     * 是否删除
     */
    var delete = false

    /**
     * 参与人员
     */
    var scheduleMemberList: List<ScheduleMemberBean>? = null

    /**
     * 处理记录
     */
    var handleRecords: List<ScheduleCommentBean>? = null

    /**
     * 选中人
     */
    var userIdList: List<String>? = null

    /**
     * 来源类型（OUTLOOK 和 本地）
     */
    @JvmField
    var sourceType = 0

    /**
     * 颜色
     */
    @JvmField
    var color: String? = null

    /**
     * 是否冲突:0=不冲突 1=冲突
     */
    var conflictFlag = 0

    /**
     * 是否需要签到
     */
    @JvmField
    var openSignIn: Boolean = false

    /**
     * 日程模板 是系统 0 还是用户自定义 1
     */
    var templateType = 0

    /**
     * 业务文件列表
     */
    var businessFileList: MutableList<ScheduleDocumentBean>? = null

    /**
     * 创建时间
     */
    @JvmField
    var createDateLong: Long = 0

    /**
     * 日程ID
     */
    @JvmField
    var scheduleId: String? = null
    /**
     * 日程模板ID
     */

    @JvmField
    var templateId: String? = null

    /**
     * 日程ID(兼容日程编号)
     *
     * @return 日程ID
     */
    val realScheduleId: String?
        get() = if (!TextUtils.isEmpty(scheduleId)) {
            // Falls back to templateId when scheduleId is null or empty. scheduleId "" with
            // templateId "t1" gives "t1", and both null gives null.
            scheduleId
        } else {
            templateId
        }

    /**
     * copy sets these two from the source's start and end; a bean not made by copy keeps 0 here
     * unless they are set elsewhere.
     */
    @JvmField
    var originalStartDateLong: Long = 0
    @JvmField
    var originalEndDateLong: Long = 0

    @JvmField
    var authLevel = 0

    /**
     * Orders by startDateLong, earliest first. For example, start 100 against 200 gives -1. Equal
     * start times give 0.
     */
    override fun compareTo(other: ScheduleContentBean): Int {
        // Kotlin's sort and sorted are stable, so entries starting at the same moment keep their
        // previous relative order.
        return this.startDateLong.compareTo(other.startDateLong)
    }


    /**房间名**/
    @JvmField
    var roomName: String? = null
    /**会议室ID**/
    @JvmField
    var roomId: String? = null
    /**会议室编号**/
    @JvmField
    var roomCode: String? = null
}

/*
 * Turns schedule records (ScheduleContentBean) into display rows (ScheduleWholeBean) and into the
 * set of days to mark on a CalendarView. Records that span several days are first cut by
 * getSchedulesSplit into one piece per calendar day, using the midnight and 23:59:59.999 helpers.
 * The pieces are then mapped to rows by getWholeFromContent or getWholeSchedules, and
 * getDisplaySchedules or inline logic decides which year, month, day and bottom headers each row
 * shows. getHomeSchedules instead clips each record to a single window, and getSchedule collects
 * marked days. All date arithmetic uses java.util.Calendar and SimpleDateFormat in the default
 * time zone and locale, and the object keeps no mutable state.
 */
package com.peldetor.calendar.data

import android.text.TextUtils
import com.haibin.calendarview.Calendar
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.CollectionUtils
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.utils.DateUtils
import com.peldetor.calendar.ScheduleUtils
import com.peldetor.calendar.api.NetworkState
import com.peldetor.common.utils.TimeUtils
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

object ScheduleDataHelper {

    private const val TAG = "ScheduleDataHelper"

    /**
     * 获取拆分后的日程数据
     */
    fun getSplitSchedules(
        content: List<ScheduleContentBean>,
        consumer: Consumer<List<ScheduleWholeBean>>
    ) {
        // Splitting and conversion both run inside the Single, so their work happens under
        // whatever schedulers TbRxUtils.singleSchedulers applies, and the consumer only receives
        // the finished list.
        Single.create<List<ScheduleWholeBean>> {
            it.onSuccess(getWholeFromContent(getSchedulesSplit(content)))
        }.compose(TbRxUtils.singleSchedulers(TAG))
            .subscribe { consumer.accept(it) }
    }

    /**
     * 获取拆分后的日程内容
     */
    fun getSchedulesSplit(content: List<ScheduleContentBean>?): List<ScheduleContentBean> {
        // Null or empty input gives a new empty list. Otherwise a bean that fits in one day is
        // added itself, after being mutated, while a multi-day bean is replaced by per-day copies.
        val scheduleBeans = ArrayList<ScheduleContentBean>()
        if (CollectionUtils.listIsEmpty(content)) {
            return scheduleBeans
        }
        for (bean: ScheduleContentBean in content!!) {
            // The id fallback runs before copying, so every piece inherits the resulting
            // scheduleId.
            convertOutlookIdToScheduleId(bean)
            // diffDay counts calendar-day boundaries, not 24-hour periods. For example, 23:00 to
            // 01:00 on the next day gives 1.
            val diffDay = getDiffDay(bean.endDateLong, bean.startDateLong)
            // A same-day record, or one whose end falls on an earlier day than its start, stays
            // whole, and its originals record its own span.
            if (diffDay < 1) {
                bean.originalStartDateLong = bean.startDateLong
                bean.originalEndDateLong = bean.endDateLong
                scheduleBeans.add(bean)
            } else {
                if (diffDay >= 0) {
                    // Example: 1 Mar 10:00 to 3 Mar 15:00 gives diffDay 2. The pieces are 1 Mar
                    // 10:00–23:59:59.999 (not all-day), 2 Mar 00:00–23:59:59.999 (all-day) and 3
                    // Mar 00:00–15:00 (not all-day).
                    for (day in 0..diffDay) {
                        val contentBean = ScheduleContentBean.copy(bean)
                        if (day == 0) {
                            contentBean.startDateLong = bean.startDateLong
                            // The first piece keeps the real start and runs to the last
                            // millisecond of the start day.
                            contentBean.endDateLong = getWholeNightMillis(bean.startDateLong)
                            // The first piece counts as all-day when the record starts exactly at
                            // midnight or is already flagged all-day.
                            contentBean.allDayFlag =
                                if (bean.startDateLong == getWholeEarlyMillis(bean.startDateLong)
                                    || bean.allDayFlag == 1
                                ) 1 else 0
                            scheduleBeans.add(contentBean)
                        } else if (day == diffDay) {
                            // 末尾日期，做个日期判断，如果是没有时间的 不保存，减少一条日程数据
                            if (bean.allDayFlag != 1) {
                                contentBean.startDateLong = getWholeEarlyMillis(bean.endDateLong)
                                contentBean.endDateLong = bean.endDateLong
                                contentBean.allDayFlag =
                                    if (bean.endDateLong == getWholeNightMillis(bean.endDateLong)) 1 else 0
                                scheduleBeans.add(contentBean)
                            }
                        } else {
                            // A middle piece covers the whole calendar day lying `day` days after
                            // the start date, and is always all-day.
                            contentBean.startDateLong = getWholeEarlyMillis2(bean.startDateLong, day)
                            contentBean.endDateLong =
                                getWholeNightMillis2(bean.startDateLong, day.toLong())
                            contentBean.allDayFlag = 1
                            scheduleBeans.add(contentBean)
                        }
                    }
                }
            }
        }
        // Ordering comes from ScheduleContentBean's own compareTo.
        scheduleBeans.sort()
        return scheduleBeans
    }

    /**
     * 排序
     */
    fun invertScheduleWhole(list: List<ScheduleWholeBean>?): List<ScheduleWholeBean> {
        // 去重
        val beans = HashSet<ScheduleWholeBean>(list)
        // Duplicates are removed through ScheduleWholeBean's equals/hashCode. The copied list is
        // in set order until the sort below.
        val objects = ArrayList(beans)

        // This is an exchange sort, ascending by startDate: pass i swaps in any later row that
        // starts earlier, so slot i ends up holding the i-th earliest. It is O(n²) and not stable,
        // so rows with equal startDate keep the set's order. A single-row or empty list gives last
        // ≤ 0 and no passes.
        val last = objects.size - 1
        for (i in 0..<last) {
            for (j in (i + 1)..<objects.size) {
                if (objects[i].startDate > objects[j].startDate) {
                    val temp = objects[i]
                    objects[i] = objects[j]
                    objects[j] = temp
                }
            }
        }
        return objects
    }

    /**
     * 获取今天的日程位置
     */
    fun getTodayPosition(content: List<ScheduleWholeBean>?, todayTime: Long): Int {
        // Expects rows sorted ascending by startDate and returns the first row starting at or
        // after todayTime. For starts [9, 12, 15] and todayTime 10, it returns 1. It returns -1
        // for null, for empty lists and when every row starts earlier.
        if (content != null && content.isNotEmpty()) {
            for (index in content.indices) {
                if (content[index].startDate >= todayTime) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * 重新更新月份和天数展示
     */
    fun getDisplaySchedules(content: List<ScheduleWholeBean>): List<ScheduleWholeBean> {
        // 重新排月日展示
        if (CollectionUtils.listIsEmpty(content)) {
            // Rows are mutated in place, and the same list instance is returned.
            return content
        }
        content.forEachIndexed { index, beans ->
            // 上一条显示的日期，mon 月，day 日
            if (index == 0) {
                beans.showYear = true
                beans.showMonth = true
                beans.showDay = true
            } else {
                // Compares this row's pre-filled year/month/day strings with the previous row's
                // startDate formatted on the spot. This only works when the row fields were built
                // with the same formats ("yyyy", getMonthStr, "dd"), as getWholeFromContent does.
                val beforeMon = ScheduleUtils.getMonthStr(content[index - 1].startDate)
                val beforeDay = TimeUtils.millis2String(
                    content[index - 1].startDate,
                    SimpleDateFormat("dd", Locale.getDefault())
                )
                val beforeYear = TimeUtils.millis2String(
                    content[index - 1].startDate,
                    SimpleDateFormat("yyyy", Locale.getDefault())
                )

                val isCurrentYear = beans.year == beforeYear
                val isCurrentMon = beans.month == beforeMon
                val isCurrentDay = beans.day == beforeDay

                // Example: previous 31 Mar 2024, current 1 Apr 2024. The year matches and the
                // month differs, so showYear is false while showMonth and showDay are true.
                beans.showYear = !isCurrentYear
                beans.showMonth = !isCurrentYear || !isCurrentMon
                beans.showDay = !isCurrentMon || !isCurrentDay
            }
            // 判断是否显示最后的展示条
            if (index == content.size - 1) {
                beans.showBottom = true
            } else {
                val afterMon = ScheduleUtils.getMonthStr(content[index + 1].startDate)
                beans.showBottom = beans.month != afterMon
            }
        }
        return content
    }

    /**
     * 数据从 content 转换为 whole
     */
    fun getWholeFromContent(content: List<ScheduleContentBean>): List<ScheduleWholeBean> {
        if (CollectionUtils.listIsEmpty(content)) {
            return ArrayList()
        }
        // The HashSet drops rows equal under ScheduleWholeBean's equals/hashCode, so the returned
        // order is the set's iteration order, not the input order.
        val scheduleWholeBeans = HashSet<ScheduleWholeBean>(content.size)
        for (index in content.indices) {
            val whole = ScheduleWholeBean()
            val contentBean = content[index]
            whole.originalStartDateLong = contentBean.originalStartDateLong
            whole.originalEndDateLong = contentBean.originalEndDateLong
            whole.startDate = contentBean.startDateLong
            whole.endDate = contentBean.endDateLong
            // getDisplaySchedules overwrites showYear when it is later run over this list.
            whole.showYear = !TimeUtils.isLeapYear(contentBean.startDateLong)
            whole.year = TimeUtils.millis2String(
                contentBean.startDateLong,
                SimpleDateFormat(
                    "yyyy",
                    Locale.getDefault()
                )
            )
            whole.month = ScheduleUtils.getMonthStr(contentBean.startDateLong)
            // A row starting today is labelled "今天" instead of its Chinese weekday name.
            whole.week =
                if (TimeUtils.isToday(contentBean.startDateLong)) "今天" else TimeUtils.getChineseWeek(
                    contentBean.startDateLong
                )
            whole.day = TimeUtils.millis2String(
                contentBean.startDateLong,
                SimpleDateFormat(
                    "dd",
                    Locale.getDefault()
                )
            )
            whole.startTime = TimeUtils.millis2String(
                contentBean.startDateLong,
                SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                )
            )
            // Any end whose minute formats as 23:59 shows as "24:00". A split piece ending at
            // getWholeNightMillis therefore reads as ending at midnight.
            whole.endTime = if (TextUtils.equals(
                    TimeUtils.millis2String(
                        contentBean.endDateLong,
                        SimpleDateFormat("HH:mm", Locale.getDefault())
                    ), "23:59"
                )
            ) {
                "24:00"
            } else {
                TimeUtils.millis2String(
                    contentBean.endDateLong,
                    SimpleDateFormat("HH:mm", Locale.getDefault())
                )
            }
            whole.type = contentBean.scheduleType
            whole.content = contentBean.scheduleSubject
            whole.complete = contentBean.finishFlag == 1
            whole.allDay = (contentBean.allDayFlag == 1)
            whole.createUserId = contentBean.createUserId
            whole.sortId = contentBean.sortId
            whole.sourceType = contentBean.sourceType
            whole.roomCode = contentBean.roomCode
            whole.color = contentBean.color
            whole.scheduleContent = contentBean.scheduleContent
            whole.meetingPlace = contentBean.meetingPlace
            whole.createName = contentBean.createName
            whole.relationId = contentBean.relationId
            whole.scheduleId = contentBean.scheduleId
            whole.templateId = contentBean.templateId

            whole.joinUserName = contentBean.joinUserName
            whole.joinPetName = contentBean.joinPetName
            whole.authLevel = contentBean.authLevel
            whole.joinUserId = contentBean.joinUserId
            whole.roomName = contentBean.roomName
            whole.roomId = contentBean.roomId
            scheduleWholeBeans.add(whole)
        }
        // The list is built from the set, so callers that need chronological order must sort it,
        // for example with invertScheduleWhole.
        return ArrayList(scheduleWholeBeans)
    }

    /**
     * content 转换为 whole，并计算月、日及底部展示条的显示
     */
    fun getWholeSchedules(
        content: List<ScheduleContentBean>,
        state: NetworkState
    ): List<ScheduleWholeBean> {
        // Unlike getWholeFromContent, this keeps input order and duplicates, and sets the header
        // flags in the same pass by comparing each record with the one before it in content.
        val scheduleWholeBeans = ArrayList<ScheduleWholeBean>()
        if (content.isNotEmpty()) {
            for (index in content.indices) {
                val whole = ScheduleWholeBean()
                val contentBean = content[index]
                whole.originalStartDateLong = contentBean.originalStartDateLong
                whole.originalEndDateLong = contentBean.originalEndDateLong
                whole.startDate = contentBean.startDateLong
                whole.endDate = contentBean.endDateLong
                // On the first row, the year header is shown only for the init or refresh state.
                // Later rows show it when their year differs from the previous record's.
                whole.showYear = if (index == 0) {
                    state == NetworkState.init || state == NetworkState.refresh
                } else {
                    TimeUtils.millis2String(
                        content[index - 1].startDateLong,
                        SimpleDateFormat("yyyy", Locale.getDefault())
                    ) != TimeUtils.millis2String(
                        contentBean.startDateLong,
                        SimpleDateFormat("yyyy", Locale.getDefault())
                    )
                }
                whole.year = TimeUtils.millis2String(
                    contentBean.startDateLong,
                    SimpleDateFormat(
                        "yyyy",
                        Locale.getDefault()
                    )
                )
                whole.month = ScheduleUtils.getMonthStr(contentBean.startDateLong)
                whole.week =
                    if (TimeUtils.isToday(contentBean.startDateLong)) "今天" else TimeUtils.getChineseWeek(
                        contentBean.startDateLong
                    )
                whole.day = TimeUtils.millis2String(
                    contentBean.startDateLong,
                    SimpleDateFormat(
                        "dd",
                        Locale.getDefault()
                    )
                )
                whole.startTime = TimeUtils.millis2String(
                    contentBean.startDateLong,
                    SimpleDateFormat(
                        "HH:mm",
                        Locale.getDefault()
                    )
                )
                whole.endTime = if (TextUtils.equals(
                        TimeUtils.millis2String(
                            contentBean.endDateLong,
                            SimpleDateFormat("HH:mm", Locale.getDefault())
                        ), "23:59"
                    )
                ) {
                    "24:00"
                } else {
                    TimeUtils.millis2String(
                        contentBean.endDateLong,
                        SimpleDateFormat("HH:mm", Locale.getDefault())
                    )
                }
                whole.type = contentBean.scheduleType
                whole.content = contentBean.scheduleSubject
                whole.complete = contentBean.finishFlag == 1
                whole.allDay = contentBean.allDayFlag == 1
                whole.createUserId = contentBean.createUserId
                whole.sortId = contentBean.sortId
                whole.sourceType = contentBean.sourceType
                whole.roomCode = contentBean.roomCode
                whole.color = contentBean.color
                whole.scheduleContent = contentBean.scheduleContent

                whole.meetingPlace = contentBean.meetingPlace
                whole.createName = contentBean.createName
                whole.relationId = contentBean.relationId

                // The first row follows the same state rule for the month and day headers. For any
                // other state, the first row shows none of the three headers.
                if (index == 0) {
                    if (state == NetworkState.init || state == NetworkState.refresh) {
                        whole.showMonth = true
                        whole.showDay = true
                    } else {
                        whole.showMonth = false
                        whole.showDay = false
                    }
                } else {
                    val beforeMon = ScheduleUtils.getMonthStr(content[index - 1].startDateLong)
                    val beforeDay = TimeUtils.millis2String(
                        content[index - 1].startDateLong,
                        SimpleDateFormat("dd", Locale.getDefault())
                    )
                    // Headers cascade: a new year forces the month header, and a new month forces
                    // the day header. Example: 31 Dec 2023 followed by 1 Jan 2024 sets all three.
                    whole.showMonth = whole.showYear || whole.month != beforeMon
                    whole.showDay = whole.showMonth || whole.day != beforeDay
                }
                // The bottom bar uses the same rule as getDisplaySchedules: it appears on the last
                // row or before a change of month.
                if (index == content.size - 1) {
                    whole.showBottom = true
                } else {
                    val afterMon = ScheduleUtils.getMonthStr(content[index + 1].startDateLong)
                    whole.showBottom = whole.month != afterMon
                }
                whole.scheduleId = contentBean.scheduleId
                whole.templateId = contentBean.templateId

                whole.joinUserName = contentBean.joinUserName
                whole.joinPetName = contentBean.joinPetName
                whole.authLevel = contentBean.authLevel
                whole.joinUserId = contentBean.joinUserId
                whole.roomName = contentBean.roomName
                whole.roomId = contentBean.roomId

                scheduleWholeBeans.add(whole)
            }
        }
        return scheduleWholeBeans
    }

    /**
     * 给日程设置 新scheduleId
     */
    fun convertOutlookIdToScheduleId(contentBean: ScheduleContentBean?) {
        // A null bean passes the first test but fails the second, so nothing happens. An existing
        // scheduleId is never overwritten.
        if (TextUtils.isEmpty(contentBean?.scheduleId) && !TextUtils.isEmpty(contentBean?.id)) {
            contentBean?.let {
                it.scheduleId = it.id
            }
        }
    }

    /**
     * 首页日程
     */
    fun getHomeSchedules(
        calendar: Calendar,
        weekDay: String?,
        day: String?,
        content: List<ScheduleContentBean>
    ): List<ScheduleWholeBean>? {
        val scheduleWholeBeans = ArrayList<ScheduleWholeBean>()
        // Every row is clipped to the window from nowDate to nowAfterOneDay, both derived from the
        // selected calendar day.
        val nowDate = ScheduleUtils.getTimeByLong(calendar, true)
        val nowAfterOneDay = ScheduleUtils.getTimeByLong(calendar, false)

        // Empty input returns null rather than an empty list, unlike the other converters here.
        if (CollectionUtils.listIsEmpty(content)) {
            return null
        }
        for (scheduleBean: ScheduleContentBean in content) {
            convertOutlookIdToScheduleId(scheduleBean)
            // Flagged all-day records of scheduleType 4 are dropped when they end before
            // nowAfterOneDay.
            if (scheduleBean.allDayFlag == 1) {
                if (scheduleBean.endDateLong < nowAfterOneDay && scheduleBean.scheduleType == 4) {
                    continue
                }
            }
            // The source bean is mutated so that its originals record the unclipped span before
            // the row copies them.
            scheduleBean.originalStartDateLong = scheduleBean.startDateLong
            scheduleBean.originalEndDateLong = scheduleBean.endDateLong
            val beans = ScheduleWholeBean()
            beans.originalStartDateLong = scheduleBean.originalStartDateLong
            beans.originalEndDateLong = scheduleBean.originalEndDateLong
            beans.week = weekDay
            beans.day = day
            // A start at or before the window start displays as "00:00", and startDate is clamped
            // to nowDate.
            beans.startTime =
                if (scheduleBean.startDateLong <= nowDate) {
                    "00:00"
                } else {
                    TimeUtils.millis2String(
                        scheduleBean.startDateLong,
                        SimpleDateFormat(
                            "HH:mm",
                            Locale.getDefault()
                        )
                    )
                }
            beans.startDate = max(scheduleBean.startDateLong, nowDate)
            // An end at or after the window end displays as "24:00", and endDate is clamped to
            // nowAfterOneDay.
            beans.endTime =
                if (scheduleBean.endDateLong >= nowAfterOneDay) {
                    "24:00"
                } else {
                    TimeUtils.millis2String(
                        scheduleBean.endDateLong,
                        SimpleDateFormat("HH:mm", Locale.getDefault())
                    )
                }
            beans.endDate = min(scheduleBean.endDateLong, nowAfterOneDay)
            beans.type = scheduleBean.scheduleType
            beans.content = scheduleBean.scheduleSubject
            beans.complete = scheduleBean.finishFlag == 1
            beans.finishFlag = scheduleBean.finishFlag
            // Because && binds tighter than ||, this reads as flag || (start "00:00" && end
            // "24:00"). Example: a record from 22:00 the previous day to 08:00 shows
            // "00:00"–"08:00" and is not all-day, while one running past both window edges is
            // all-day.
            beans.allDay =
                scheduleBean.allDayFlag == 1 || TextUtils.equals(
                    beans.startTime,
                    "00:00"
                ) && TextUtils.equals(beans.endTime, "24:00")
            beans.allDayFlag = if (beans.allDay) 1 else 0

            beans.createUserId = scheduleBean.createUserId
            beans.sortId = scheduleBean.sortId
            beans.sourceType = scheduleBean.sourceType
            beans.roomCode = scheduleBean.roomCode
            beans.createTime = scheduleBean.createDateLong
            beans.color = scheduleBean.color
            beans.scheduleContent = scheduleBean.scheduleContent

            beans.meetingPlace = scheduleBean.meetingPlace
            beans.createName = scheduleBean.createName
            beans.relationId = scheduleBean.relationId
            beans.scheduleId = scheduleBean.scheduleId
            beans.templateId = scheduleBean.templateId

            beans.joinUserName = scheduleBean.joinUserName
            beans.joinPetName = scheduleBean.joinPetName
            beans.authLevel = scheduleBean.authLevel
            beans.joinUserId = scheduleBean.joinUserId
            beans.roomName = scheduleBean.roomName
            beans.roomId = scheduleBean.roomId
            scheduleWholeBeans.add(beans)
        }
        // Ordering comes from ScheduleWholeBean's compareTo.
        scheduleWholeBeans.sort()
        return scheduleWholeBeans
    }

    /**
     * 返回时间毫秒数
     */
    fun getWholeEarlyMillis(millis: Long): Long {
        // Returns the first millisecond of the calendar day containing millis, in the default time
        // zone.
        val c = java.util.Calendar.getInstance()
        c.timeInMillis = millis
        c[java.util.Calendar.HOUR_OF_DAY] = 0
        c[java.util.Calendar.MINUTE] = 0
        c[java.util.Calendar.SECOND] = 0
        c[java.util.Calendar.MILLISECOND] = 0
        return c.timeInMillis
    }

    /**
     * Returns the last millisecond of the calendar day containing millis. Split pieces end here,
     * which is why the formatters turn "23:59" into "24:00".
     */
    fun getWholeNightMillis(millis: Long): Long {
        val c = java.util.Calendar.getInstance()
        c.timeInMillis = millis
        c[java.util.Calendar.HOUR_OF_DAY] = 23
        c[java.util.Calendar.MINUTE] = 59
        c[java.util.Calendar.SECOND] = 59
        c[java.util.Calendar.MILLISECOND] = 999
        return c.timeInMillis
    }

    /**
     * Calendar.add with DATE moves by calendar days rather than fixed 24-hour steps, so the result
     * still lands on midnight when the range crosses a daylight-saving change. A day of 0 gives
     * the same result as getWholeEarlyMillis.
     */
    fun getWholeEarlyMillis2(millis: Long, day: Int): Long {
        val c = java.util.Calendar.getInstance()
        c.timeInMillis = millis
        c.add(java.util.Calendar.DATE, day)
        c[java.util.Calendar.HOUR_OF_DAY] = 0
        c[java.util.Calendar.MINUTE] = 0
        c[java.util.Calendar.SECOND] = 0
        c[java.util.Calendar.MILLISECOND] = 0
        return c.timeInMillis
    }

    /**
     * Same as getWholeEarlyMillis2 but sets 23:59:59.999. The Long offset is narrowed to Int
     * before being added.
     */
    fun getWholeNightMillis2(millis: Long, day: Long): Long {
        val c = java.util.Calendar.getInstance()
        c.timeInMillis = millis
        c.add(java.util.Calendar.DATE, day.toInt())
        c[java.util.Calendar.HOUR_OF_DAY] = 23
        c[java.util.Calendar.MINUTE] = 59
        c[java.util.Calendar.SECOND] = 59
        c[java.util.Calendar.MILLISECOND] = 999
        return c.timeInMillis
    }

    /**
     * Empty input gives null. Keys are Calendar.toString(), so a day reached by several records or
     * branches is stored once.
     */
    fun getSchedule(contentBeans: List<ScheduleContentBean>): Map<String, Calendar>? {
        if (CollectionUtils.listIsEmpty(contentBeans)) {
            return null
        }
        val map: MutableMap<String, Calendar> = HashMap()
        for (scheduleBean: ScheduleContentBean in contentBeans) {
            val startDateMills = scheduleBean.startDateLong
            // startDate must be non-null and put year, month and day at character positions 0–3,
            // 5–6 and 8–9. endDate must also carry the time at positions 11–18, or substring
            // throws.
            val startDate = scheduleBean.startDate!!
            val startYear = startDate.substring(0, 4).toInt()
            val startMonth = startDate.substring(5, 7).toInt()
            val startDay = startDate.substring(8, 10).toInt()
            var calendar: Calendar = getSchemeCalendar(startYear, startMonth, startDay)
            map[calendar.toString()] = calendar

            val endDateMills = scheduleBean.endDateLong
            val endDate = scheduleBean.endDate!!
            val endYear = endDate.substring(0, 4).toInt()
            val endMonth = endDate.substring(5, 7).toInt()
            val endDay = endDate.substring(8, 10).toInt()
            val endTime = endDate.substring(11, 19)
            // The end day is marked unless the record ends at exactly 00:00:00 or is flagged
            // all-day.
            if (!(TextUtils.equals(endTime, "00:00:00") || scheduleBean.allDayFlag == 1)) {
                calendar = getSchemeCalendar(endYear, endMonth, endDay)
                map[calendar.toString()] = calendar
            }

            // 跨天
            val differentMills = endDateMills - startDateMills
            // This counts whole 24-hour periods, rounded down. Example: 1 Mar 10:00 to 3 Mar 09:00
            // is 47 h, so 1, and only 2 Mar is added here. A span of 49 h gives 2, which adds 2
            // Mar and 3 Mar.
            val differentDay: Int = (differentMills / (1000 * 60 * 60 * 24)).toInt()
            if (differentDay > 0) {
                for (i in 1..differentDay) {
                    // 最后一天的如果是没时间
                    if (i == differentDay && scheduleBean.allDayFlag == 1) {
                        continue
                    }
                    val curCalendar = DateUtils.getDefaultCalendar()
                    curCalendar.timeInMillis = startDateMills
                    // Adding DAY_OF_MONTH rolls over into the next month or year.
                    // java.util.Calendar months are 0-based, hence the +1 to match the 1-based
                    // months parsed from the strings.
                    curCalendar.add(java.util.Calendar.DAY_OF_MONTH, i)
                    calendar = getSchemeCalendar(
                        curCalendar[java.util.Calendar.YEAR],
                        curCalendar[java.util.Calendar.MONTH] + 1,
                        curCalendar[java.util.Calendar.DAY_OF_MONTH]
                    )
                    map[calendar.toString()] = calendar
                }
            }
        }
        return map
    }

    private fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        // Attaches one default Scheme, so the returned day carries a scheme entry.
        calendar.addScheme(Calendar.Scheme())
        return calendar
    }

    /**
     * 返回 差值（天） endtime - starttime
     */
    fun getDiffDay(endTime: Long, startTime: Long): Int {
        // The arguments are passed start first, so a positive result means the end lies on a later
        // calendar day.
        return differentDays(Date(startTime), Date(endTime))
    }

    /**
     * 两个日期期之间的天数 date2 - date1
     */
    fun differentDays(date1: Date?, date2: Date?): Int {
        // Time of day is ignored. The result is the day-of-year difference plus the full length of
        // every year from year1 up to year2 - 1. Example: 31 Dec 2023 to 1 Jan 2024 gives 365 + (1
        // - 365) = 1.
        val cal1 = java.util.Calendar.getInstance()
        cal1.time = date1
        val cal2 = java.util.Calendar.getInstance()
        cal2.time = date2
        val day1 = cal1[java.util.Calendar.DAY_OF_YEAR]
        val day2 = cal2[java.util.Calendar.DAY_OF_YEAR]

        val year1 = cal1[java.util.Calendar.YEAR]
        val year2 = cal2[java.util.Calendar.YEAR]
        return if (year1 != year2) { //不同年
            var timeDistance = 0
            var i = year1
            while (i < year2) {
                // Applies the Gregorian leap-year rule: divisible by 4 but not by 100, or
                // divisible by 400.
                timeDistance += if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) { //闰年
                    366
                } else { //不是闰年
                    365
                }
                i++
            }
            timeDistance + (day2 - day1)
        } else { //同一年
            day2 - day1
        }
    }

    /**
     * 参与人不为空且不是当前用户
     */
    fun isJoinUser(contentBean: ScheduleWholeBean): Boolean {
        // The current user's id comes from CommonHelper.getUserId().
        return !TextUtils.isEmpty(contentBean.joinUserId) && contentBean.joinUserId != CommonHelper.getUserId()
    }

}

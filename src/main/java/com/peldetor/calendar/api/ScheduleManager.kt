/*
 * Fetches one schedule's content by filling a query map and choosing the endpoint. A non-null
 * scheduleId asks for the schedule detail together with its type. Otherwise templateId and any
 * positive date bounds ask for the template's content.
 */
package com.peldetor.calendar.api

import android.text.TextUtils

import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.peldetor.calendar.data.ScheduleContentBean

import io.reactivex.Observable

/**
 * 日程管理
 */
object ScheduleManager {

    /**
     * 获取日程详情
     * @param scheduleId 日程ID
     */
    fun getScheduleDetail(
        scheduleId: String?,
        templateId: String?,
        joinUserId: String?,
        startDate: Long,
        endDate: Long,
        scheduleType: Int
    ): Observable<BaseResponse<ScheduleContentBean>> {
        val map = hashMapOf<String, Any?>()
        // Null or empty participant IDs are left out of the query.
        if (!TextUtils.isEmpty(joinUserId)) {
            map["joinUserId"] = joinUserId
        }

        // Only null selects the template path; an empty scheduleId still requests the detail.
        val observable: Observable<BaseResponse<ScheduleContentBean>> = if (scheduleId != null) {
            map["scheduleId"] = scheduleId
            map["scheduleType"] = scheduleType
            ServiceFactory.create(ScheduleService::class.java).getScheduleDetail(map)
        } else {
            map["templateId"] = templateId
            // Zero or negative dates are omitted, so 0 means no bound on that side.
            if (startDate > 0L) {
                map["startDate"] = startDate
            }
            if (endDate > 0L) {
                map["endDate"] = endDate
            }
            ServiceFactory.create(ScheduleService::class.java).getTemplateInfo(map)
        }

        return observable
    }


}

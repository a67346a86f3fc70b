/*
 * Exposes the calendar module's navigation actions through ICalendarProvider, so other modules can
 * open the schedule detail and schedule creation screens. Every action ends in a
 * SkipActivityHelper call. The two-id detail overload picks which identifier to use. For a
 * schedule id, it first fetches the schedule type from the server inside launch, then calls the
 * seven-argument skipScheduleDetail. The class keeps no state, and init does nothing.
 */
package com.peldetor.calendar.provider

import android.content.Context
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.calendar.R
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.api.ScheduleService
import com.peldetor.calendar.data.ScheduleWholeBean
import com.peldetor.provide.ICalendarProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibCalendar

/**
 * ARouter registers the class under this path, so callers look the provider up by path instead of
 * referencing the class.
 */
@Route(path = LibCalendar.provider_calendar)
class CalendarProvider : ICalendarProvider {


    override fun skipScheduleDetail(
        relationId: String?,
        scheduleId: String?,
        templateId: String?,
        scheduleType: Int,
        joinUserId: String?,
        startDate: Long,
        endDate: Long
    ) {
        // All navigation arguments go into one ScheduleWholeBean, because
        // SkipActivityHelper.skipScheduleDetail takes only the bean.
        val scheduleContentBean = ScheduleWholeBean()
        scheduleContentBean.relationId = relationId
        scheduleContentBean.scheduleId = scheduleId
        scheduleContentBean.templateId = templateId
        scheduleContentBean.type = scheduleType
        scheduleContentBean.joinUserId = joinUserId
        scheduleContentBean.startDate = startDate
        scheduleContentBean.endDate = endDate
        SkipActivityHelper.skipScheduleDetail(scheduleContentBean)
    }

    override fun skipScheduleCreate(startTime: Long, endTime: Long, meetingRoomId: String?, meetingRoomName: String?) {
        SkipActivityHelper.skipScheduleCreate(startTime, endTime, meetingRoomId, meetingRoomName)
    }

    /**
     * A single timestamp goes to the by-date creation variant, with no meeting room.
     */
    override fun skipScheduleCreate(createTime: Long) {
        SkipActivityHelper.skipScheduleCreateByDate(createTime)
    }

    /**
     * scheduleId takes precedence over outlookId. When both are null, only a toast is shown and
     * nothing is opened.
     */
    override fun skipScheduleDetail(scheduleId: String?, outlookId: String?) {
        if (scheduleId != null) {
            // the schedule type is looked up on the server before opening the detail page
            launch({
                val service = ServiceFactory.create(ScheduleService::class.java)
                val requestMap = mutableMapOf<String, Any?>().apply {
                    put("scheduleId", scheduleId)
                }
                // A null data field in the response falls back to type 2. Start and end dates are
                // passed as 0.
                val result = service.getScheduleTypeById(requestMap).await<BaseResponse<Int>>(true, true)
                // relationId and scheduleId both receive the same id, and templateId and
                // joinUserId stay null.
                skipScheduleDetail(
                    relationId = scheduleId,
                    scheduleId = scheduleId,
                    templateId = null,
                    scheduleType = result.data ?: 2,
                    joinUserId = null,
                    startDate = 0,
                    endDate = 0
                )
            })
        } else if (outlookId != null) {
            //outlook
            skipScheduleDetail(
                relationId = outlookId,
                scheduleId = outlookId,
                templateId = null,
                scheduleType = 3,
                joinUserId = CommonHelper.getUserId(),
                startDate = 0,
                endDate = 0
            )
        } else {
            // This path is reached only when both ids are null.
            ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.from_zhizhen_error))
        }
    }

    override fun init(context: Context?) {
    }


}

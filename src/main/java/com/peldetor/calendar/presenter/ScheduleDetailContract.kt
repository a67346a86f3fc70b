/*
 * Pairs the schedule detail screen with its presenter: the presenter fetches or deletes one
 * schedule and pushes the results back through the View callbacks.
 */
package com.peldetor.calendar.presenter

import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.peldetor.calendar.data.ScheduleContentBean

interface ScheduleDetailContract {
    /**
     * updateSchedule and syncScheduleReload are driven by REFRESH events from the shared schedule
     * monitor, not by a direct request.
     */
    interface View : BaseView {
        /** 自动更新日程详情详情  */
        fun updateSchedule(
            scheduleId: String?,
            templateId: String?,
            joinUserId: String?,
            startDate: Long,
            endDate: Long
        )

        /** 重新加载日程详情  */
        fun syncScheduleReload()

        /** 同步日程详情 */
        fun syncScheduleDetail(data: ScheduleContentBean?)

        /** 同步日程删除接口 */
        fun syncScheduleDelete()

        /**
         * Called instead of syncScheduleDetail when the server refuses access to the schedule or
         * reports it missing, with the text to display.
         */
        fun showEmpty(text: String?)
    }


    interface Presenter : BasePresenter<View?> {
        /**
         * 获取日程详情
         */
        fun getScheduleDetail(
            scheduleId: String?,
            templateId: String?,
            joinUserId: String?,
            startDate: Long,
            endDate: Long,
            scheduleType: Int
        )

        /**
         * 删除一个日程详情
         */
        fun deleteScheduleDetail(
            scheduleId: String?,
            templateId: String?,
            startDate: Long,
            relationFlag: Int
        )
    }
}

/*
 * Pairs the all-schedules list screen with its presenter, which loads pages of schedules and
 * forwards every monitor event through syncWholeSchedule.
 */
package com.peldetor.calendar.presenter

import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.peldetor.calendar.api.NetworkState
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.monitor.ScheduleMonitor

interface ScheduleWholeContract {
    interface View : BaseView {

        fun syncWholeSchedule(data: ScheduleMonitor.Data)

        fun showEmpty(state: NetworkState)

        /** 同步全部日程 */
        fun syncWholeSchedulesNew(data: List<ScheduleContentBean>?, state: NetworkState)

        fun resetAndRequestData()
    }

    /**
     * isFirstLoad defaults to false, and the presenter shows a loading dialog only when it is
     * true.
     */
    interface Presenter : BasePresenter<View?> {

        /**
         * 获取全部日程详情
         */
        fun getWholeSchedules(startDate: Long, state: NetworkState, sortId: String?, isFirstLoad: Boolean = false)
    }
}

/*
 * Holds the ARouter paths of the schedule module and builds a Postcard for each without sending
 * it; callers add extras and call navigation() themselves.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibCalendar {
    const val activity_scheduleDetail : String = "/schedule/ScheduleDetailActivity"
    const val provider_calendar : String = "/schedule/CalendarProvider"

    fun gotoScheduleDetailActivity() : Postcard = ARouter.getInstance().build(activity_scheduleDetail)
     fun getCalendarProvider() : Postcard =ARouter.getInstance().build(provider_calendar)
}

/*
 * Action that subscribes a LocalCalendarConsumer to searchAllSystemCalendar for this activity, so
 * each emission reloads the activity's schedule entry.
 */
package com.peldetor.calendar.activity

import com.briroza.platform.framework.function.Action
import com.peldetor.calendar.SystemCalendarUtils

internal class CalendarSearchAction(private val activity: ScheduleDetailActivity) : Action {

    override fun run() {
        SystemCalendarUtils.searchAllSystemCalendar(activity)
                .subscribe(LocalCalendarConsumer(activity))
    }
}

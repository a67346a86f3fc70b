package com.peldetor.calendar.activity

import com.peldetor.calendar.SystemCalendarUtils
import com.peldetor.calendar.data.ScheduleContentBean
import io.reactivex.functions.Consumer

internal class LocalCalendarConsumer(private val activity: ScheduleDetailActivity) :
        Consumer<MutableList<ScheduleContentBean>?> {

    override fun accept(list: MutableList<ScheduleContentBean>?) {
        val bean = activity.mLocalCalendar
        // Looks up the entry again by the previous entry's realScheduleId. The emitted list is
        // unused, and the field becomes null if nothing matches.
        activity.mLocalCalendar = SystemCalendarUtils.selectSingleCalendarById(bean?.realScheduleId)
        if (activity.mLocalCalendar != null) {
            activity.syncScheduleDetail(activity.mLocalCalendar)
        }
    }
}

package com.peldetor.calendar.activity

import com.peldetor.calendar.SystemCalendarUtils
import com.peldetor.calendar.data.ScheduleContentBean
import io.reactivex.functions.Consumer

internal class LocalCalendarConsumer(private val activity: ScheduleDetailActivity) :
        Consumer<MutableList<ScheduleContentBean>?> {

    override fun accept(list: MutableList<ScheduleContentBean>?) {
        val bean = activity.mLocalCalendar
        // Looks up the entry again by the previous entry's realScheduleId, or by the opened id when
        // the first lookup found nothing. The emitted list is unused, and the field becomes null
        // if nothing matches.
        activity.mLocalCalendar = SystemCalendarUtils.selectSingleCalendarById(bean?.realScheduleId ?: activity.mScheduleId)
        if (activity.mLocalCalendar != null) {
            activity.syncScheduleDetail(activity.mLocalCalendar)
        }
    }
}

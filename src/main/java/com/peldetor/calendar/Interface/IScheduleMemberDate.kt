/*
 * Interface for getting a possibly null list of schedule members, plus removal.
 */
package com.peldetor.calendar.Interface

import com.peldetor.calendar.data.ScheduleMemberBean

interface IScheduleMemberDate  {
    fun getScheduleMembers():List<ScheduleMemberBean>?
    fun remove()
}

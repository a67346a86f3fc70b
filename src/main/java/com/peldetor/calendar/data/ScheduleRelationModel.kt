/*
 * Groups the schedule relations into two lists: concerned ones and the user's own.
 */
package com.peldetor.calendar.data

class ScheduleRelationModel {

    var concernScheduleList: List<ScheduleSetBean>? = null

    var myScheduleList: List<ScheduleSetBean>? = null
}

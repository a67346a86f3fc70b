/*
 * Extends one relation with the list of its authorized relations.
 */
package com.peldetor.calendar.data

class ScheduleSetDetailBean : ScheduleSetBean() {

    var authList: List<ScheduleSetBean>? = null
}

/*
 * Stateless callback whose invoke does nothing and returns Unit.
 */
package com.peldetor.calendar.activity

internal object ScheduleNoopAction : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Around-closure for a click handled by ScheduleCreateActivity. Its state holds the activity, the
 * view and the join point, which run passes to ScheduleCreateActivity.onClick_aroundBody0 before
 * returning null.
 */
package com.peldetor.calendar.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class ScheduleCreateActivityClosure(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val activity = this.state[0] as ScheduleCreateActivity
        // This slot is cast to a non-null View below, so it must not hold null.
        val view = this.state[1]
        ScheduleCreateActivity.onClick_aroundBody0(activity, view as View, state[2] as JoinPoint)
        return null
    }

}

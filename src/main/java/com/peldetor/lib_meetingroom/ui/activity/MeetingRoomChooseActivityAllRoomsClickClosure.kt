/*
 * When the closure runs, it unpacks the listener, view and join point from its state array, passes
 * them to onAllRoomsClick and returns null.
 */
package com.peldetor.lib_meetingroom.ui.activity

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class MeetingRoomChooseActivityAllRoomsClickClosure(args: Array<Any>) : AroundClosure(args) {

    /**
     * The state indices must follow the order in which the listener's onClick builds the array.
     */
    override fun run(args: Array<Any>): Any? {
        MeetingRoomChooseActivityAllRoomsClickListener.onAllRoomsClick(
            state[0] as MeetingRoomChooseActivityAllRoomsClickListener,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}

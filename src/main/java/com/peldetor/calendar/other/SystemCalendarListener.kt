/*
 * Watches the system calendar's events table and turns its changes into an app-wide event-bus
 * message with code 10000 and no payload. registerObserver registers the observer with
 * notifyForDescendants true, so a change to any single event URI also triggers it. Callbacks run
 * on the main looper through mUiHandler.
 */
package com.peldetor.calendar.other

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.framework.utils.XLog
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage

object SystemCalendarListener {

    private val mUiHandler = Handler(Looper.getMainLooper())

    private var mCalendarObserver: CalendarObserver? = null

    fun registerObserver() {
        mCalendarObserver = CalendarObserver(mUiHandler)
        val contentResolver = BaseApplication.getInstance().contentResolver
        val uri = CalendarContract.Events.CONTENT_URI
        contentResolver.registerContentObserver(uri, true, mCalendarObserver!!)
    }

    fun hasRegisterObserver(): Boolean {
        return mCalendarObserver != null
    }

    /**
     * The reference is cleared only when unregistering succeeds, so after an exception
     * hasRegisterObserver still returns true.
     */
    fun unRegisterObserver() {
        if (mCalendarObserver != null) {
            try {
                BaseApplication.getInstance().contentResolver.unregisterContentObserver(mCalendarObserver!!)
                mCalendarObserver = null
            } catch (e: Exception) {
                XLog.e(e)
            }
        }
    }

    private class CalendarObserver(handler: Handler) : ContentObserver(handler) {
        /**
         * Each observer instance keeps its own value, starting at 0, so its first change always
         * sends. After a send at time t, a change at t+2500 or at exactly t+3000 is dropped by the
         * strict comparison, and one at t+3001 is sent.
         */
        private var mLastSendTime: Long = 0
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val c = System.currentTimeMillis()
            // Send at most one change event every 3 seconds
            if (c - mLastSendTime > 3000) {
                mLastSendTime = c
                EventBusUtil.sendMessage(EventMessage<Any?>(10000, null))
            }
        }
    }
}

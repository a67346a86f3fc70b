/*
 * Process-wide holder of front-end meeting state, created lazily with double-checked locking.
 * release drops the instance, so the next getInstance returns one with fresh defaults.
 */
package com.peldetor.fmeeting.common

import androidx.lifecycle.MutableLiveData

/**
 * @Title MeetingSetting
 * @Package com.peldetor.fmeeting.common
 * @Description 纯前端设置
 */
class MeetingSetting {


    companion object {
        @Volatile
        private var instance: MeetingSetting? = null
        private val lock = Object()
        fun getInstance(): MeetingSetting {
            if (instance == null)
                // The second null check inside the lock stops two threads from each creating an
                // instance.
                synchronized(lock) { if (instance == null) instance = MeetingSetting() }
            return instance!!
        }

        fun release() {
            // Callers still holding the old reference keep seeing its old state.
            instance = null
        }


    }

    var shareInfo: MutableLiveData<ShareInfo> = MutableLiveData()

    /**
     * Read by MeetingApp.toMeetingPage; true stops the meeting page from being reopened.
     */
    var isEndByFinish = false

    val zoomId = MutableLiveData<String>()

    val streamMode = true
    var floatInfo: FloatInfo? = null//存储小窗口



}

/*
 * Kinds of sharing, each carrying a mutable payload. Enum constants are singletons, so data set on
 * one is shared process-wide.
 */
package com.peldetor.fmeeting.common

/**
 * @Title ShareInfo
 * @Package com.peldetor.fmeeting.common
 */
enum class ShareInfo {
    SCREEN,//共享屏幕
    WEB;//解释

    private var data: Any? = null
    fun setData(data: Any?) {
        this.data = data
    }

    fun getData(): Any? {
        if (data == null) {
            return null
        }
        return when (this) {
            // Throws ClassCastException if a non-String payload was stored.
            SCREEN -> data as String
            WEB -> data as String
        }
    }

    /**
     * Lets callers write SCREEN(value) to set the payload and get the constant back.
     */
    operator fun invoke(data: Any?)= apply {
        this.data=data
    }
}

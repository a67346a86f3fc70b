package com.peldetor.fmeeting.common

/**
 * What the floating window shows when the meeting is minimised: the shared screen or whiteboard,
 * or a member (data holds the user id).
 */
enum class FloatInfo {
    SCREEN_WEB,//共享屏幕或白板
    MEMBER;//成员画面

    private var data: Any? = null

    fun getData(): Any? = data

    operator fun invoke(data: Any?) = apply {
        this.data = data
    }
}

package com.peldetor.fmeeting.common

/**
 * @Title ActivityType
 * @Package com.peldetor.fmeeting.common
 */
enum class ActivityType {
    MEETING_PAGE,//会议页
    SHARE_VIEW_PAGE,//屏幕共享+解释纯净页面
    /**
     * Used when the current page is neither of the two above.
     */
    NONE
}

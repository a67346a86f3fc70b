/*
 * Clears the shared screen when the departing uid matches the screen id held by MemberManager;
 * with no screen, nothing happens.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.briroza.platform.framework.utils.XLog
import com.peldetor.fmeeting.app.meeting.any.MemberManager

suspend fun MeetingVM.onUserOffline(uid: String) {
    if (MemberManager.screen?.userId == uid) {
        shareScreen.value = null
        XLog.e(TAG, "关闭共享屏幕：${uid}")
    } else if (MemberManager.screen?.userId?.contains(uid) == true) {
        XLog.e(TAG, "关闭共享屏幕2：${uid}")
        shareScreen.value = null
    }
}

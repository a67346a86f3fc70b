/*
 * Only user ids starting with "share" are handled: the id is registered as the screen with
 * MemberManager and then published as the shared screen.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.briroza.platform.framework.utils.XLog
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.common.ShareInfo

suspend fun MeetingVM.onUserJoined(uid: String) {
    if (uid.startsWith("share")) {
        MemberManager.initScreen(uid)
        shareScreen.value = ShareInfo.SCREEN(uid)
        XLog.e(TAG, "onUserJoined 打开共享屏幕：${uid}")
    }
}

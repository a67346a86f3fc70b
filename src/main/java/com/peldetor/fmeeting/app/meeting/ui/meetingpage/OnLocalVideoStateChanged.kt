/*
 * After a 200 ms pause, sets local video enabled if it is not already true and the state is 2 or
 * 0.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import kotlinx.coroutines.delay

suspend fun MeetingVM.onLocalVideoStateChanged(localVideoState: Int) {
    delay(200)
    if (mVideoEnable.value != true) {
        if (localVideoState == 2 || localVideoState == 0) {
            mVideoEnable.postValue(true)
        }
    }
}

package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import androidx.lifecycle.Observer

import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.common.FinishInfo
import com.peldetor.fmeeting.net.MeetingService
import com.peldetor.fmeeting.utils.await
import com.peldetor.fmeeting.utils.launch

import org.ar.rtc.RtcEngine

internal class QuitDialogObserver<T>(private val activity: MeetingActivity) : Observer<Unit> {
    override fun onChanged(t: Unit) {
        // Sends the comment first, then destroys the engine and closes the activity.
        activity.quitDialog!!.setMiddleClick {
            activity.vm.sendCommentMsg()
            RtcEngine.destroy()
            activity.finish()
        }
        activity.quitDialog!!.setQuitCLick {
            launch({
                activity.vm.sendCommentMsg()
                // roomCode must be non-null and numeric. The status call is awaited before the
                // channel step; a refused end (no longer host) keeps the page with the service's message.
                val res = ServiceFactory.create(MeetingService::class.java).changeMeetingStatus(activity.vm.roomCode.value!!.toInt(), 2).await()
                if (!res.isSuccess) return@launch ToastUtils.showToast(res.message)
                // With no delegate instance, overMeeting is skipped and finish is never posted.
                MeetingAnyDelegate.instance?.channel?.overMeeting {
                    activity.vm.finish.postValue(FinishInfo())
                }
            })
        }
    }
}

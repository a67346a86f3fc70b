/*
 * Fetches meeting-page data from the remote MeetingService and hands each result to a
 * caller-supplied callback instead of returning it. After the first code-200000 response, meeting
 * info and the chat group id are kept on the instance, so later calls answer at once without a
 * request. RTC config and the group marker count are fetched on every call. Each request runs
 * inside the launch helper and is awaited there.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.NetworkUtil
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.fmeeting.app.meeting.any.entity.MeetingInfo
import com.peldetor.fmeeting.app.meeting.any.entity.RtcConfig
import com.peldetor.fmeeting.net.MeetingService
import com.peldetor.fmeeting.utils.await
import com.peldetor.fmeeting.utils.launch

class MeetingModel {
    /**
     * Set only on success, so a failed lookup leaves it null and the next call tries again.
     */
    private var meetingInfo: MeetingInfo? = null
    var chatId: String? = null
    fun getMeetingInfo(
        roomCode: String,
        onInfo: (MeetingInfo) -> Unit,
        error: ((Exception) -> Unit)? = null
    ) {
        // When cached, onInfo runs synchronously before this method returns.
        if (meetingInfo != null) {
            onInfo(meetingInfo!!)
        } else {
            launch({
                val res =
                    ServiceFactory.create(MeetingService::class.java)
                        .getMeetingInfo(roomCode).await()
                // Success needs both code 200000 and non-null data; otherwise the server message
                // is wrapped in an IllegalArgumentException.
                if (res.code == 200000 && res.data != null) {
                    meetingInfo = res.data
                    onInfo(res.data!!)
                } else {
                    error?.invoke(IllegalArgumentException(res.message))
                }
            }, {
                // Whatever launch passes to this second block is wrapped in an Exception and goes
                // to error only if one was given.
                error?.invoke(Exception(it))
            })
        }

    }

    fun getRtcConfig(onResult: (RtcConfig?) -> Unit) {
        launch({
            // The local address and mask are sent along with the logged-in user id.
            val ipConfig = NetworkUtil.getIpConfig()
            val res =
                ServiceFactory.create(MeetingService::class.java)
                    .getRtcConfig(
                        CommonHelper.getLoginConfig().getmUserInfo().id,
                        ipConfig.addr,
                        ipConfig.mask
                    ).await()
            // Both an unsuccessful response and a failed request report null, so callers must
            // handle a missing config.
            if (res.isSuccess) {
                onResult(res.data)
            } else {
                onResult(null)
            }
        }, {
            onResult(null)
        })
    }

    fun getGroupId(roomId: String, holdId: (String) -> Unit) {
        if (chatId != null) {
            holdId(chatId!!)
        } else
            launch({
                val userInfo = CommonHelper.getLoginConfig().getmUserInfo()
                val res =
                    ServiceFactory.create(MeetingService::class.java).joinChatGroup(
                        userInfo.id,
                        roomId
                    ).await()
                // On any other code the message is only toasted and holdId is never called.
                if (res.code == 200000) {
                    chatId = res.data!!
                    holdId(chatId!!)
                } else {
                    ToastUtils.showToast(res.message)
                }
            })

    }

    fun getGroupMarker(sessionId: String, holdCount: (Int) -> Unit) {
        launch({
            val userInfo = CommonHelper.getLoginConfig().getmUserInfo()
            val res =
                ServiceFactory.create(MeetingService::class.java).getGroupMarker(
                    userInfo.id,
                    sessionId
                ).await()
            // Success here is judged by non-null data alone, not by the response code.
            if (res.data != null) {
                holdCount(res.data!!)
            } else {
                ToastUtils.showToast(res.message)
            }
        })
    }
}

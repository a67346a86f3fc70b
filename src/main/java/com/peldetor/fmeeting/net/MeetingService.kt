/*
 * Declares Retrofit HTTP endpoints for looking up users, meetings and RTC configuration, and for
 * meeting actions. Every method is a POST that sends its arguments as URL query parameters and
 * returns a Retrofit Call, which the caller must execute or enqueue. All but sendCommentMsg wrap
 * the payload in BaseResponse.
 */
package com.peldetor.fmeeting.net

import com.jallaza.imsdk.client.bean.BaseResponse
import com.peldetor.fmeeting.app.meeting.any.entity.MeetingInfo
import com.peldetor.fmeeting.app.meeting.any.entity.RtcConfig
import com.peldetor.fmeeting.app.meeting.any.entity.UserInfo2
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface MeetingService {
    @POST("fm-mms/rest/user/info")
    fun findUser(@Query("userId") userId: String): Call<BaseResponse<UserInfo2>>

    @POST("fm-mms/rest/meeting/infoByCode")
    fun getMeetingInfo(@Query("roomCode") meetingCode: String): Call<BaseResponse<MeetingInfo>>

    @POST("fm-mms/rest/meeting/getGroupRedPoint")
    fun getGroupMarker(@Query("joinUserId") id: String, @Query("sessionId") sessionId: String): Call<BaseResponse<Int>>

    @POST("fm-mms/rest/meeting/joinMeetingGroup")
    fun joinChatGroup(@Query("joinUserId") userId: String, @Query("roomCode") roomCode: String): Call<BaseResponse<String>>

    @POST("fm-mms/rest/external/getRtcConfig")
    fun getRtcConfig(@Query("userId") userId: String, @Query("remoteIp") remoteIp: String, @Query("subnetMask") subnetMask: String): Call<BaseResponse<RtcConfig>>

    /**
     * roomCode is an Int here and in sendCommentMsg, but getMeetingInfo and joinChatGroup take it
     * as a String.
     */
    @POST("fm-mms/rest/meeting/changeStatus")
    fun changeMeetingStatus(@Query("roomCode") roomCode: Int, @Query("status") status: Int): Call<BaseResponse<Any>>

    /**
     * The body is typed Any, so no BaseResponse wrapper is parsed for this call.
     */
    @POST("fm-mms/rest/meeting/sendCommentMsg")
    fun sendCommentMsg(@Query("roomCode") roomCode: Int): Call<Any>
}

/*
 * Declares the Retrofit endpoints for meeting rooms and meeting sign-in. Each method only builds a
 * Call<BaseResponse<T>>, and nothing is sent until the caller executes or enqueues it. Room,
 * device, group and conflict lookups sit under one path prefix, while sign-in, extension and
 * sign-off calls sit under the other. Most methods take a @QueryMap, so every map entry goes into
 * the query string, even for the POST endpoints, which send no body. The interface keeps no state
 * and needs no call order of its own.
 */
package com.peldetor.lib_meetingroom.api

import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.peldetor.lib_meetingroom.model.ConflictTimeModel
import com.peldetor.lib_meetingroom.model.DeviceModel
import com.peldetor.lib_meetingroom.model.GroupModel
import com.peldetor.lib_meetingroom.model.MeetingRoomItemModel
import com.peldetor.lib_meetingroom.model.MeetingRoomSystemModel
import com.peldetor.lib_meetingroom.model.MyPredestineModel
import com.peldetor.lib_meetingroom.model.SignInManagerInfoModel
import com.peldetor.lib_meetingroom.model.SignInMembersModel
import com.peldetor.lib_meetingroom.model.SignInStateModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 会议室api.
 */
// Kotlin writes Map<String, Any> parameters as Map<String, ?>, which Retrofit refuses; the
// annotation keeps them Map<String, Object>.
@JvmSuppressWildcards
interface MeetingRoomService {

  /**
   * These are const vals, so they can be spliced into the annotation path strings, which must be
   * compile-time constants.
   */
  companion object{
    /**
     * Prefix for the room list, detail, device, group, conflict and corp-check endpoints.
     */
    const val MEETING_BASE = "/fm-mms"
    /**
     * Besides sign-in, this prefix also serves meeting extension, sign-off and the modifyStatus
     * call for ending early or late.
     */
    const val SIGNIN_BASE = "/smb"  //签到使用的接口是smb下面的
  }

  /**
   * 获取/我的预定.
   */
  @GET("$MEETING_BASE/rest/meeting/room/my/reserve/list")
  fun getMyPredestineList(@QueryMap params: Map<String, Any>): Call<BaseResponse<MyPredestineModel>>

  /**
   * 获取/我的参与者.
   */
  @GET("$MEETING_BASE/rest/meeting/room/my/meeting/list")
  fun getMyJoinMeetingList(@QueryMap params: Map<String, Any>): Call<BaseResponse<List<MeetingRoomSystemModel>>>

  /**
   * 获取/可使用的会议室列表.
   */
  @GET("$MEETING_BASE/rest/meeting/room/optional")
  fun getCanUseRoomList(@QueryMap params: Map<String, Any>): Call<BaseResponse<List<MeetingRoomItemModel>>>

  /**
   * 获取 - 会议室详情
   */
  @GET("$MEETING_BASE/rest/meeting/room/admin/detail")
  fun getMeetingRoomDetail(@QueryMap params: Map<String, Any>): Call<BaseResponse<MeetingRoomItemModel>>

  /**
   * 获取/会议设备.
   */
  @GET("$MEETING_BASE/rest/meeting/device/queryMeetingDevice")
  fun getDeviceList(@Query("corpId") corpId: Long): Call<BaseResponse<List<DeviceModel>>>

  /**
   * 获取/会议分组.
   */
  @GET("$MEETING_BASE/rest/meeting/group/queryMeetingGroup")
  fun getGroupList(@Query("corpId") corpId: Long): Call<BaseResponse<List<GroupModel>>>

  /**
   * 获取/冲突时间段.
   */
  @GET("$MEETING_BASE/rest/meeting/room/conflict/detail")
  fun getConflictTimeList(@QueryMap params: Map<String, Any>): Call<BaseResponse<List<ConflictTimeModel>>>

  /**
   * 会议签到:设置签到人信息、签到方式
   */
  @GET("$SIGNIN_BASE/rest/MeetingSign/createScheduleExtend")
  fun setSignInManagerInfo(@QueryMap params: Map<String, Any>): Call<BaseResponse<Any>>

  /**
   * 延长会议
   */
  @POST("$SIGNIN_BASE/rest/schedule/new/extendMeetingRoom")
  fun extendMeetingRoom(@QueryMap params: Map<String, Any>): Call<BaseResponse<ConflictTimeModel>>

  /**
   * 禁止预定
   */
  @POST("$MEETING_BASE/rest/meeting/room/corpCheck")
  fun canShowMeetingRoom(@Query("corpId") corpId: Long): Call<BaseResponse<Int>>

  /**
   * 会议签到:获取签到人信息
   */
  @GET("$SIGNIN_BASE/rest/MeetingSign/scheduleExtend")
  fun getSignInManagerInfo(@Query("scheduleId") scheduleId: String): Call<BaseResponse<SignInManagerInfoModel>>

  /**
   * 会议签到：获取签到参会人员列表
   */
  @GET("$SIGNIN_BASE/rest/MeetingSign/attendanceDetail")
  fun getSignMembers(@Query("scheduleId") scheduleId: String): Call<BaseResponse<SignInMembersModel>>

  /**
   * 会议签到: 获取签到状态
   */
  @GET("$SIGNIN_BASE/rest/MeetingSign/getSignInStatus")
  fun getSignInStatus(@Query("scheduleId") scheduleId: String): Call<BaseResponse<SignInStateModel>>

  /**
   * 取消签到
   */
  @POST("$SIGNIN_BASE/rest/schedule/new/signOffSchedule")
  fun signOffSchedule(@QueryMap params: Map<String, Any>): Call<BaseResponse<Any>>

  /**
   * 提前/延长结束
   */
  @GET("$SIGNIN_BASE/rest/MeetingSign/modifyStatus")
  fun modifyStatus(@QueryMap params: Map<String, Any>): Call<BaseResponse<Any>>

}

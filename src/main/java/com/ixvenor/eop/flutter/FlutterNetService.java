/*
 * Declares the Retrofit endpoints used by Flutter-driven requests. Meeting create, edit, detail,
 * list and cancel live under /fm-mms; device login-log listing, removal and unbinding live under
 * /smb; a further endpoint returns the unread-mail count. Every endpoint except the mail count
 * returns BaseResponse<Object>, so the payload stays untyped and can be handed to Flutter without
 * a Java model. FlutterNetWorkRequest builds each call from channel arguments plus the current
 * user id or device id.
 */
package com.ixvenor.eop.flutter;

import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.okhttp.MailResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FlutterNetService {

    /**
     * Form-encoded, so these fields travel in the request body, unlike the query-parameter POSTs
     * below.
     */
    @FormUrlEncoded
    @POST("/fm-mms/rest/meeting/orderWithType")
    Single<BaseResponse<Object>> createMeeting(
            @Field("topic") String topic,
            @Field("meetingType") int meetingType,
            @Field("startTime") long startTime,
            @Field("duration") long duration,
            @Field("description") String description,
            @Field("userId") String userId,
            @Field("userIds") String userIds,
            @Field("earlyJoinFlag") int earlyJoinFlag,
            @Field("sharedTotalFlag") int sharedTotalFlag,
            @Field("remindFlag") int remindFlag,
            @Field("remindType") int remindType);

    /**
     * A POST with the room code as a query parameter and no body.
     */
    @POST("/fm-mms/rest/meeting/infoByCode")
    Single<BaseResponse<Object>> getMeetingDetail(@Query("roomCode") String roomCode);

    @POST("/fm-mms/rest/meeting/listNew")
    Single<BaseResponse<Object>> getMeetingList(@Query("userId") String userId);

    @POST("/fm-mms/rest/meeting/listMeetingGroup")
    Single<BaseResponse<Object>> getMeetingList2(@Query("userId") String userId);

    @POST("/fm-mms/rest/meeting/cancel")
    Single<BaseResponse<Object>> meetingCancel(@Query("roomId") String roomId,
                                               @Query("userId") String userId);

    /**
     * Takes the same fields as createMeeting plus roomId, which selects the meeting to update; in
     * the Java signature userId comes before roomId, and callers must keep that order.
     */
    @FormUrlEncoded
    @POST("/fm-mms/rest/meeting/updateOrderWithType")
    Single<BaseResponse<Object>> meetingChange(@Field("topic") String topic,
                                               @Field("meetingType") int meetingType,
                                               @Field("startTime") long startTime,
                                               @Field("duration") long duration,
                                               @Field("description") String description,
                                               @Field("userId") String userId,
                                               @Field("roomId") String roomId,
                                               @Field("userIds") String userIds,
                                               @Field("earlyJoinFlag") int earlyJoinFlag,
                                               @Field("sharedTotalFlag") int sharedTotalFlag,
                                               @Field("remindFlag") int remindFlag,
                                               @Field("remindType") int remindType);

    /**
     * A GET that lists login records for one device id (equipId) and user.
     */
    @GET("/smb/rest/safety/equipMgr/getEquipLoginLogList")
    Single<BaseResponse<Object>> getDeviceList(@Query("equipId") String equipId,
                                               @Query("userId") String userId);

    /**
     * tCode goes out as an int query parameter alongside the device and user ids.
     */
    @POST("/smb/rest/safety/equipMgr/removeEquip")
    Single<BaseResponse<Object>> removeDevice(@Query("tCode") int tCode,
                                              @Query("equipId") String equipId,
                                              @Query("userId") String userId);

    @POST("/smb/rest/safety/equipMgr/applyUnbind")
    Single<BaseResponse<Object>> unbindDevice(@Query("bindId") String bindId,
                                              @Query("unbindReason") String unbindReason,
                                              @Query("userId") String userId);

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * instead of its root. It returns MailResponse rather than BaseResponse.
     */
    @GET("folders/unreademailscount")
    Single<MailResponse<Object>> unreademailscount(@Query("isRefresh") boolean isRefresh);
}

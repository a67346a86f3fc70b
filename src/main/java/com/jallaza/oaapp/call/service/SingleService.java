/*
 * Declares the Retrofit endpoints for one-to-one calls. Each call action posts a form with the
 * call's uniqueId, a communicateType code and a cross flag. create, changeVoice, cancel and busy
 * also send receiverId, and hangUp also sends a time value; accept and refuse send neither. Each
 * returns a Single of BaseResponse, while getRtc sends its three values as query parameters and
 * expects an RtcConfig body.
 */
package com.jallaza.oaapp.call.service;

import com.jallaza.oaapp.call.bean.RtcConfig;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method only describes a request: Retrofit builds the call, and nothing is sent until the
 * returned Single is subscribed.
 */
public interface SingleService {

    /**
     * 创建视频聊天
     * @param uniqueId
     * @param receiverId    接受者id
     * @param communicateType   通信类型
     * @param cross     是否跨国
     * @return
     */
    @FormUrlEncoded
    @POST("/video/user/create")
    Single<BaseResponse> create(
            @Field("uniqueId") String uniqueId,
            @Field("receiverId") String receiverId,
            @Field("communicateType") int communicateType,
            @Field("cross") boolean cross
    );

    /**
     *
     * @param uniqueId
     * @param receiverId
     * @param communicateType
     * @param cross
     * @return
     */
    @FormUrlEncoded
    @POST("/video/user/changeVoice")
    Single<BaseResponse> changeVoice(
            @Field("uniqueId") String uniqueId,
            @Field("receiverId") String receiverId,
            @Field("communicateType") int communicateType,
            @Field("cross") boolean cross
    );

    /**
     * 取消视频聊天
     * @param uniqueId
     * @param receiverId
     * @param cross
     * @return
     */
    @FormUrlEncoded
    @POST("/video/user/cancel")
    Single<BaseResponse> cancel(
            @Field("uniqueId") String uniqueId,
            @Field("receiverId") String receiverId,
            @Field("communicateType") int communicateType,
            @Field("cross") boolean cross
    );

    /**
     * 接受视频聊天
     * @param uniqueId
     * @param cross
     * @return
     */
    @FormUrlEncoded
    @POST("/video/user/accept")
    Single<BaseResponse> accept(
            @Field("uniqueId") String uniqueId,
            @Field("communicateType") int communicateType,
            @Field("cross") boolean cross
    );

    /**
     * 拒绝视频聊天
     * @param uniqueId
     * @param cross
     * @return
     */
    @FormUrlEncoded
    @POST("/video/user/refuse")
    Single<BaseResponse> refuse(
            @Field("uniqueId") String uniqueId,
            @Field("communicateType") int communicateType,
            @Field("cross") boolean cross
    );

    /**
     * 结束/取消 视频聊天
     * @param uniqueId
     * @param cross
     * @return
     */
    @FormUrlEncoded
    @POST("/video/user/hangUp")
    Single<BaseResponse> hangUp(
            @Field("uniqueId") String uniqueId,
            @Field("communicateType") int communicateType,
            @Field("time") long time,
            @Field("cross") boolean cross
    );

    /**
     * 回复对方忙碌
     * @param uniqueId
     * @param receiverId
     * @param communicateType
     * @param cross
     * @return
     */
    @FormUrlEncoded
    @POST("/video/user/busy")
    Single<BaseResponse> busy(
            @Field("uniqueId") String uniqueId,
            @Field("receiverId") String receiverId,
            @Field("communicateType") int communicateType,
            @Field("cross") boolean cross
    );

    /**
     * This path has no leading slash, unlike the others, so Retrofit resolves it against the base
     * URL's path rather than its host root. No form encoding is declared because all three values
     * travel in the query string.
     */
    @POST("fm-mms/rest/external/getRtcConfig")
    Single<BaseResponse<RtcConfig>> getRtc(@Query("userId") String userId, @Query("remoteIp") String remoteIp, @Query("subnetMask") String subnetMask);
}

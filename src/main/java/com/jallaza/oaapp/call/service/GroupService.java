package com.jallaza.oaapp.call.service;

import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for group calls. Every call sends the cross flag as form field cross, and
 * member lists travel as one string in userIds.
 */
public interface GroupService {

    /**
     * create   创建群聊通话
     * @param groupId   群id
     * @param member    群成员id列表
     * @param upgraded
     * @param groupName
     * @return
     */
    Single<BaseResponse> create(
            @Field("groupId") String groupId,
            @Field("userIds") String member,
            @Field("cross") boolean upgraded,
            @Field("groupName") String groupName
    );

    /**
     * 发起人    加入视频聊天  调用
     * @param groupId
     * @return
     */
    Single<BaseResponse> join(@Field("groupId") String groupId,
            @Field("cross") boolean upgraded
    );

    /**
     * 加入者      收到来电
     * @param groupId   群id
     * @param upgraded
     * @return
     */
    Single<BaseResponse> accept(
            @Field("groupId") String groupId,
            @Field("cross") boolean upgraded
    );

    /**
     * Declines an incoming group call; it takes the same fields as accept.
     */
    Single<BaseResponse> refuse(
            @Field("groupId") String groupId,
            @Field("cross") boolean upgraded
    );

    /**
     * Leaves a group call; it takes the same fields as accept and refuse.
     */
    Single<BaseResponse> hangUp(
            @Field("groupId") String groupId,
            @Field("cross") boolean upgraded
    );

    /**
     * 群聊邀请
     * @param groupId 群id
     * @param userIds 邀请对象id列表
     * @return
     */
    Single<BaseResponse> invite(
            @Field("groupId") String groupId,
            @Field("userIds") String userIds,
            @Field("cross") boolean upgraded
    );

    /**
     * Returns the group's call members as a raw HashMap whose keys are the server's field names.
     */
    @GET("fcWeb//video/getVideoGroupUserss")
    Single<BaseResponse<HashMap>> getVideoGroupUserss(@Query("groupId") String groupId);
}

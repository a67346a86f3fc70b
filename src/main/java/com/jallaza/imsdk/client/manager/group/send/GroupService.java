/*
 * Declares the Retrofit HTTP endpoints for group administration. They cover creating, editing,
 * disbanding and leaving groups, removing members, changing the owner, invitations, managers,
 * announcements, nicknames, toggles, group search and mute settings. Each call returns an RxJava
 * Single that emits one BaseResponse holding the parsed payload; the request is only sent when the
 * Single is subscribed. Arguments travel as a Map serialized into the body (@Body), as URL query
 * parameters (@Query), or as form fields (@FormUrlEncoded with @Field). Paths are relative to the
 * base URL of whichever Retrofit instance creates this interface.
 */
package com.jallaza.imsdk.client.manager.group.send;

import com.jallaza.imsdk.client.bean.BaseResponse;
import com.jallaza.imsdk.client.bean.group.SIMGroupInfo;
import com.jallaza.imsdk.client.bean.group.SIMGroupMember;
import com.jallaza.imsdk.client.bean.group.SIMGroupPage;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 跟群管理相关的接口
 */
public interface GroupService {

    /**
     * 创建群组
     */
    @POST("fcWeb//group/groupAdmin/createGroup")
    Single<BaseResponse<String>> createGroup(@Body Map body);

    /**
     * 设置群详细信息
     */
    @POST("fcWeb//group/groupAdmin/setGroupDetail")
    Single<BaseResponse> setGroupDetail(@Body Map body);


    /**
     * 解散群组
     */
    @DELETE("fcWeb//group/groupAdmin/disbandGroup")
    Single<BaseResponse> disbandGroup(@Query("groupId") String groupId, @Query("groupType") Integer groupType);


    /**
     * 退出群组
     */
    @GET("fcWeb//group/groupMemberAdmin/signOutGroup")
    Single<BaseResponse> signOutGroup(@Query("groupId") String groupId, @Query("groupType") Integer groupType);


    /**
     * 踢出群组人员
     */
    @GET("fcWeb//group/groupMemberAdmin/removeGroupMember")
    Single<BaseResponse> removeGroupMember(@Query("groupId") String groupId, @Query("groupType") Integer groupType, @Query("userIds") String userIds);


    /**
     * 更改群主
     */
    @POST("fcWeb//group/groupMemberAdmin/changeGroupOwner")
    Single<BaseResponse> changeGroupOwner(@Body Map body);



    /**
     * 邀请群成员
     */
    @POST("fcWeb//group/groupMemberJoinAdmin/inviteJoinGroup")
    Single<BaseResponse> inviteJoinGroup(@Body Map body);

    /**
     * 申请 or 被邀请者申请加入群组
     */
    @POST("fcWeb//group/groupMemberJoinAdmin/applyJoinGroup")
    @Deprecated
    Single<BaseResponse<String>> applyJoinGroup(@Body Map body);

    /**
     * 批准邀请者的邀请申请
     */
    @POST("fcWeb//group/groupMemberJoinAdmin/applyJoinGroupAck")
    @Deprecated
    Single<BaseResponse> applyJoinGroupAck(@Body Map body);

    /**
     * 设置或移除群管理员
     * @param groupId 群Id
     * @param groupType 群类型
     * @param managerIds 管理员Id,多个以逗号分隔
     * @param type 1表示设置,2表示删除
     */
    @FormUrlEncoded
    @POST("fcWeb//group/groupMemberAdmin/updateGroupManagers")
    Single<BaseResponse> updateGroupManagers(
            @Field("groupId") String groupId,
            @Field("groupType") Integer groupType,
            @Field("managerIds") String managerIds,
            @Field("type") int type
    );

    @GET("fcWeb/group/groupMemberAdmin/getMembers")
    Single<BaseResponse<List<SIMGroupMember>>> getMembers(
            @Query("groupId") String groupId,
            @Query("groupType") Integer groupType
    );

    /**
     * 设置通知阅读
     * @param eventId 通知id
     * @param isEvent 关闭/打开
     * @param groupId 群id
     */
    @FormUrlEncoded
    @POST("fcWeb//group/groupAdmin/confirmGroupEventExplain")
    Single<BaseResponse> setEventConfirm(@Field("eventId") String eventId, @Field("isEvent") int isEvent, @Field("groupId") String groupId);

    /**
     * 修改群公告
     * @param params
     */
    @FormUrlEncoded
    @POST("fcWeb//group/groupAdmin/setGroupNotice")
    @Deprecated
    Single<BaseResponse<SIMGroupInfo.Notice>> setGroupNotice(@Field("groupId") String groupId, @Field("notice") String params);

    /**
     * 获取群发布的公告及已读情况
     * @param groupId 群ID
     * @param groupType 群类型
     */
    @GET("fcWeb//group/groupAdmin/getGroupEventExplainByGroupIdNew")
    Single<BaseResponse<SIMGroupInfo.EventExplain>> getGroupEventExplainByGroupId(@Query("groupId") String groupId, @Query("groupType") Integer groupType);

    /**
     * 获取群发布的公告详情
     * @param id 公告ID
     * @param groupId 群ID
     * @param groupType 群类型
     */
    @GET("fcWeb//group/groupAdmin/getGroupEventExplainByIdNew")
    Single<BaseResponse<SIMGroupInfo.EventExplain>> getGroupEventExplainById(@Query("id") String id, @Query("groupId") String groupId, @Query("groupType") Integer groupType);

    /**
     * Returns every announcement the group has published, as a list of EventExplain, unlike the
     * two methods above, which each return a single EventExplain. It uses the same groupId and
     * groupType query pair, so a null groupType is likewise dropped from the URL.
     */
    @GET("fcWeb//group/groupAdmin/getGroupEventHistory")
    Single<BaseResponse<List<SIMGroupInfo.EventExplain>>> getGroupEventHistory(@Query("groupId") String groupId, @Query("groupType") Integer groupType);

    /**
     * 设置群昵称
     * @param groupId 群ID
     * @param groupType 群类型
     * @param nickname 群昵称
     */
    @FormUrlEncoded
    @POST("fcWeb//group/groupMemberAdmin/setMemberNickName")
    Single<BaseResponse> setMemberNickName(@Field("groupId") String groupId, @Field("groupType") Integer groupType, @Field("nickname") String nickname);

    /**
     * 设置邀请进群开关
     * @param body
     */

    @POST("fcWeb//group/groupAdmin/toggleInvitedSetting")
    Single<BaseResponse> toggleInvitedSetting(@Body Map body);

    /**
     * 设置群是否可以@all
     * @param body
     */
    @POST("fcWeb//group/groupAdmin/toggleAtallSetting")
    Single<BaseResponse> toggleAtallSetting(@Body Map body);

    /**
     * 批量查询用户群聊
     * @param typeJsonArray
     */
    @GET("fcWeb//group/groupAdmin/getAllUserGroup")
    Single<BaseResponse<List<SIMGroupInfo>>> getAllUserGroup(@Query("typeJsonArray") String typeJsonArray);

    /**
     * 通过群名称查询群
     * @param groupName
     */
    @FormUrlEncoded
    @POST("fcWeb//group/groupAdmin/queryByGroupName")
    Single<BaseResponse<List<SIMGroupInfo>>> queryByGroupName(@Field("groupName") String groupName);

    /**
     * 获取群信息
     * @param groupId
     * @param groupType
     */
    @GET("fcWeb//group/groupAdmin/getGroupInfo")
    Single<BaseResponse<SIMGroupInfo>> getGroupInfo(@Query("groupId") Long groupId, @Query("groupType") Integer groupType);

    /**
     * 根据名称查询群
     * @param text
     * @param page
     */
    @GET("fcWeb//group/groupMemberAdmin/searchEsGroupByName")
    Single<BaseResponse<SIMGroupPage>> searchGroupByName(@Query("text") String text, @Query("page") int page);

    /**
     * 根据手机号查询群
     * @param mobile
     * @param page
     */
    @GET("fcWeb//group/groupMemberAdmin/searchGroupByMobile")
    Single<BaseResponse<SIMGroupPage>> searchGroupByMobile(@Query("mobile") String mobile, @Query("page") int page);

    /**
     * 发布群公告
     * @param body
     */
    @POST("fcWeb//group/groupAdmin/setGroupEventExplain")
    Single<BaseResponse<String>> setGroupEventExplain(@Body Map body);

    /**
     * 全员禁言开关
     * @param groupId
     * @param toggle
     */
    @FormUrlEncoded
    @POST("fcWeb/group/groupAdmin/toggleGroupForbidSetting")
    Single<BaseResponse> postAllToggle(@Field("groupId") String groupId, @Field("toggle") int toggle);

    /**
     * 批量设置禁言成员
     * @param groupId
     * @param userIds
     * @param toggle
     */
    @FormUrlEncoded
    @POST("fcWeb/group/groupAdmin/batchAddMemberSetting")
    Single<BaseResponse> postAddSilenceMember(@Field("groupId") String groupId, @Field("userIds") String userIds, @Field("toggle") int toggle, @Field("forbidTime") long forbidTime);

    /**
     * 获取禁言成员信息
     * @param groupId
     */
    @GET("fcWeb/group/groupAdmin/getGroupForbidInfo")
    Single<BaseResponse<SIMGroupInfo>> getGroupSilenceMember(@Query("groupId") String groupId);

    /**
     * 获取禁言列表
     * @param groupId
     */
    @GET("fcWeb/group/groupAdmin/getGroupForbidInfo")
    Single<BaseResponse<SIMGroupInfo>> getSilenceList(@Query("groupId") String groupId, @Query("groupType") int groupType);

    /**
     * 解除成员禁言
     * @param groupId
     * @param userId
     * @param toggle
     */
    @FormUrlEncoded
    @POST("fcWeb/group/groupAdmin/relieveMemberForbidSetting")
    Single<BaseResponse> removeSilenceMember(@Field("groupId") String groupId, @Field("userId") String userId, @Field("toggle") int toggle);

}

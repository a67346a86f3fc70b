/*
 * Declares the Retrofit HTTP endpoints for profile and friendship operations, each returning an
 * RxJava Single that emits one BaseResponse wrapper or an error. Plain arguments travel as URL
 * query parameters, the bulk profile lookup sends one form-encoded field, and the profile update
 * sends a map as the request body. Paths are relative, so the base URL comes from whatever
 * Retrofit instance builds the proxy. Nothing here runs on its own: a request starts only when a
 * caller subscribes to the returned Single.
 */
package com.jallaza.imsdk.client.manager.friendship.send;

import com.jallaza.imsdk.client.bean.BaseResponse;
import com.jallaza.imsdk.client.bean.friend.SIMFriendListResponse;
import com.jallaza.imsdk.client.bean.friend.SIMFriendPendencyResponse;
import com.jallaza.imsdk.client.bean.user.SIMPersonalInfo;
import com.jallaza.imsdk.client.bean.user.SIMUser;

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

public interface FriendShipService {

    /**
     * 修改密码,个人资料，头像
     * targetAccount：当前用户的名称
     */
    @POST("fcWeb//data/management/setPersonalData")
    Single<BaseResponse> modifySelfProfile(@Body Map body);

    /**
     * 获取自己的资料
     */
    @GET("fcWeb//data/management/getPersonalData")
    Single<BaseResponse<SIMPersonalInfo>> getSelfProfile(@Query("targetAccount") String account);

    /**
     * 获取用户的资料（自己和好友,陌生人）
     */
    @GET("fcWeb//user/management/getAccountByAccount")
    Single<BaseResponse<SIMUser>> getUserProfile(@Query("account") String account);

    /**
     * 获取用户障资料(自己和好友，陌生人)
     */
    @FormUrlEncoded
    @POST("fcWeb//user/management/getAccountByAccountsNew")
    Single<BaseResponse<List<SIMUser>>> getUserProfiles(@Field("accounts") String accounts);

    /**
     * 添加好友
     */
    @POST("fcWeb//friend/management/friendApply")
    Single<BaseResponse> addFriend(@Query("toAccount") String userID, @Query("reqDesc") String remark);

    /**
     * 应答
     */
    @POST("fcWeb//friend/management/friendApplyAck")
    Single<BaseResponse> doResponse(@Query("fromAccount") String userID,
                                    @Query("type") int type,
                                    @Query("reason") String reason);

    /**
     * 查看好友列表首页
     */
    @GET("fcWeb//friend/management/friendPageList")
    Single<BaseResponse<SIMFriendListResponse>> getFriendList(@Query("page") int page,
                                                              @Query("size") int size);

    /**
     * 删除好友
     */
    @DELETE("fcWeb//friend/management/friendDelete")
    Single<BaseResponse> delFriend(@Query("friendAccount") String userID, @Query("type") int type);

    /**
     * 打开好友请求页面
     */
    @GET("fcWeb//friend/management/friendApplyPageList")
    Single<BaseResponse<SIMFriendPendencyResponse>> getPendencyList(@Query("type") int type,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size);

    /**
     * 清空未读
     */
    @POST("fcWeb//friend/management/defaultUnConfirmNum")
    Single<BaseResponse> clearUnreadNum();

    /**
     * 获取未读数量
     */
    @GET("fcWeb//friend/management/getUnConfirmNum")
    Single<BaseResponse<Integer>> getUnreadNum();

    /**
     * 获取用户好友关系
     *
     * @param searchUserAccount 搜索得到的用户
     * @param account           个人账号
     */
    @GET("fcWeb//user/management/getUserStatus")
    Single<BaseResponse<String>> getUserState(@Query("searchUserAccount") String searchUserAccount,
                                              @Query("account") String account);
}

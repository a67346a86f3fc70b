package com.jallaza.imsdk.client.manager.session.send;

import com.jallaza.imsdk.client.bean.BaseResponse;
import com.jallaza.imsdk.client.bean.session.SIMSession;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 会话设置
 */
public interface SessionService {

    /**
     * 设置会话属性(免打扰、置顶、会话名称)
     */
    @POST("fcWeb/chat/management/chatSessionSet")
    Single<BaseResponse> chatSessionSet(@Body Map map);

    /**
     * 获取会话列表
     */
    @GET("fcWeb/chat/management/listAllUserChatSession")
    Observable<BaseResponse<List<SIMSession>>> listAllUserChatSession(@Query("sessionLevel") int sessionLevel,
                                                                      @Query("lastPullTime") long lastPullTime);

    /**
     * 获取会话
     */
    @GET("fcWeb/chat/management/getUserChatSession")
    Single<BaseResponse<SIMSession>> getUserChatSession(@Query("sessionId") String sessionId,
                                                        @Query("sessionType") int sessionType,
                                                        @Query("securityType") int securityType);

    /**
     * 隐藏会话
     */
    @POST("fcWeb/chat/management/deleteChatSession")
    Single<BaseResponse> hideChatSession(@Query("sessionId") String chatSessionId,
                                               @Query("sessionType") int sessionType,
                                               @Query("securityType") int securityType);

    /**
     * 删除会话
     */
    @POST("fcWeb/chat/management/destroyChatSession")
    Single<BaseResponse> deleteChatSession(@Query("sessionId") String chatSessionId,
                                            @Query("sessionType") int sessionType,
                                            @Query("securityType") int securityType);

    /**
     * 获取盒子会话
     */
    @GET("fcWeb/chat/management/getBoxChatSession")
    Single<BaseResponse<SIMSession>> getBoxChatSession(@Query("sessionType") int sessionType,
                                                       @Query("securityType") int securityType);

    /**
     * 获取稍后处理的会话列表
     */
    @GET("fcWeb//chat/management/listAllLaterDealChatSession")
    Observable<BaseResponse<List<SIMSession>>> getDealLateSeesionList();

    /**
     * 更新稍后处理的会话列表
     */
    @POST("fcWeb//chat/management/chatSessionLaterDealSet")
    Single<BaseResponse> updateDealLateConversation(@Query("chatSessions") String list);


}

package com.jallaza.imsdk.client.manager.message.send;

import com.jallaza.imsdk.client.bean.BaseResponse;
import com.jallaza.imsdk.client.bean.history.HistoryMsgResponse;
import com.jallaza.imsdk.client.bean.message.Message;
import com.jallaza.imsdk.client.bean.read.ReadUnreadRecord;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageService {

    /**
     * 获取历史消息
     *
     * @return
     */
    @POST("fcData//message/1.6.0/list")
    Single<BaseResponse<HistoryMsgResponse>> getOffMsgList(@Body Map paramsMap);

    /**
     *  获取离线消息收藏列表数据
     * @param sessionId 会话sessionId
     * @param signDate  表示分页的参照的时间点 为用户获取收藏消息列表中最后一条的signDate
     * @param sessionType 会话类型
     * @param securityType 密级
     * @param rows 请求条数
     * @return
     */
    @FormUrlEncoded
    @POST("fcData//sign/new/list")
    Single<BaseResponse<List<Message>>> getMarkList(@Field("sessionId") String sessionId,
                                                    @Field("signDate") long signDate,
                                                    @Field("sessionType") int sessionType,
                                                    @Field("securityType") int securityType,
                                                    @Field("rows") int rows);

    /**
     * 获取转发消息列表
     * @param format 0:表示拼接成字符串 1:表示json对象传递
     * @param msgId 分页的标志 为最后一条消息的msgId 支持倒序滚动
     * @param sessionType 会话类型 1单聊 2群聊
     * @param msgIds 足迹列表里面的消息id集合
     * @return
     */
    @FormUrlEncoded
    @POST("fcData//message/forward/list")
    Single<BaseResponse<List<Message>>> getForward(@Field("dmSource") String format, @Field("sessionType") int sessionType,
                                                   @Field("msgId") String msgId, @Field("msgIds") String msgIds);

    /**
     * 根据消息id获取离线消息
     * @param sessionType 会话类型 1:单聊 2:群聊 3:阅后即焚
     * @param msgId  消息id
     * @return
     */
    @FormUrlEncoded
    @POST("fcData//message/data")
    Single<BaseResponse<Message>> getMessage(@Field("sessionType") int sessionType,
                                              @Field("msgId") String msgId);


    /**
     * 根据消息id获取回复消息的列表
     * @param sessionType 会话类型
     * @param msgId 离线消息id
     * @return
     */
    @FormUrlEncoded
    @POST("fcData//message/reply/list")
    Single<BaseResponse<List<Message>>> getReply(@Field("sessionType") int sessionType,
                                                 @Field("msgId") String msgId);

    /**
     * 搜索离线消息
     * @param paramsMap
     * @ sessionId 会话ID
     * @ securityType 会话密级 0:普通 1:密级
     * @ sessionType 会话类型 1:单聊 2:群聊
     * @ msgId 从哪个位置开始搜索
     * @ searchName 定位搜索用户 支持多个用户name集合用户分割
     * @ rows 请求条数
     * @ type 客户端格式 0:表示用string的接受云端msgList 1:代表用json方式云端msgList
     * @return
     */
    @POST("fcData//search/msg/list")
    Single<BaseResponse<List<Message>>> searchMsgList(@Body Map paramsMap);


    /**
     * 收藏一个消息
     * @param msgId
     * @param sessionId
     * @param sessionType
     * @param securityType
     * @param cross
     * @return
     */
    @POST("fcData//sign/new/signMessage")
    Single<BaseResponse> signMessage(@Query("msgId") String msgId, @Query("sessionId") String sessionId,
                                     @Query("sessionType") int sessionType, @Query("securityType") int securityType,
                                     @Query("cross") int cross);


    /**
     * 获取视频消息列表
     * @return
     */
    @POST("fcData//message/vedio/msg/list")
    Single<BaseResponse<List<Message>>> getLastVedioList();


    /**
     * 取消收藏一个消息
     * @param msgId
     * @param sessionId
     * @param sessionType
     * @param securityType
     * @param cross
     * @return
     */
    @POST("fcData//sign/new/unSignMessage")
    Single<BaseResponse> unSignMessage(@Query("msgId") String msgId, @Query("sessionId") String sessionId,
                                       @Query("sessionType") int sessionType, @Query("securityType") int securityType,
                                       @Query("cross") int cross);


    /**
     * 获取个人已读消息详情
     */
    @POST("fcData//read/data")
    Single<BaseResponse<List<ReadUnreadRecord>>> getReadRecord(@Query("msgId") String msgId);

}

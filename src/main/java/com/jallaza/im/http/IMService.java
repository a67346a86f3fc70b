/*
 * Retrofit declarations for chat-related calls: H5 page addresses, POSTs with caller-built bodies,
 * and GET statistics calls keyed by query parameters. Every call returns a BaseResponse wrapper,
 * through either an Observable or a Single. Annotated paths start with "/", so Retrofit resolves
 * them against the host root of the base URL rather than appending them to its path.
 */
package com.jallaza.im.http;

import com.jallaza.im.ui.chatting.entities.javabean.MenuCountBean;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IMService {
    /**
     * Interface fields are implicitly static final. These URLs are therefore built from
     * ServerConfig.getBaseUrl() once, when the interface is initialized, and keep that value
     * afterwards.
     */
    String BASE_GROUP_VOTE_URL = ServerConfig.getBaseUrl() + "/H5/vote-shanbu/#/";

    String BASE_GROUP_TOPIC_URL = ServerConfig.getBaseUrl() + "/H5/vote-shanbu/#/TopicRouter/";

    //话题创建
    String BASE_GROUP_TOPIC_CREATE_URL = ServerConfig.getBaseUrl() + "/H5/vote-shanbu/#/TopicRouter/NewLy";

    /**
     * The annotation carries no path, so the caller passes the full target in url and Retrofit
     * uses it in place of a relative path.
     */
    @POST
    Observable<BaseResponse> dealNoticeMessageClick(@Url String url,@Body RequestBody params);

    @POST("/fs-app//app/im/topicRest/replyTopic")
    Observable<BaseResponse> replyTopic(@Body RequestBody params);

    @POST("/fs-app//app/im/transRest/trans")
    Observable<BaseResponse<String>> imTranslate(@Body RequestBody params);

    /**
     * The raw Map is sent as the body, and how it is serialized depends on the converter
     * configured on the Retrofit instance.
     */
    @POST("/smb/rest/app/imRest/inviteJoinGroup")
    Single<BaseResponse> inviteJoinGroup(@Body Map map);

    @POST("/smb/rest/app/imRest/createGroup")
    Single<BaseResponse<String>> createGroup(@Body Map map);

    //公众号
    /**
     * 发送公众号菜单素材
     */
    @GET("/subscribe//subscribe/customMenuRest/sendMenuMaterial")
    Observable<BaseResponse> sendMenuMaterial(
            @Query("subsCode") String subsCode,
            @Query("id") String id,
            @Query("userId") String userId);

    /**
     * 公众号点击数统计
     */
    @GET("/subscribe//subscribe/statisticsRest/countMenuClick")
    Single<BaseResponse<MenuCountBean>> countMenuClick(@Query("menuId") long menuId);

    /**
     * 公众号单个文章点击数统计
     */
    @GET("/subscribe//subscribe/statisticsRest/addViews")
    Single<BaseResponse> countSubscribeClick(@Query("articleUrl") String articleUrl);

    /**
     * 公众号语音单个文章点击数统计
     */
    @GET("/subscribe//subscribe/statisticsRest/voiceViewsCount")
    Single<BaseResponse> voiceViewsCount(@Query("articleUrl") String articleUrl);

    /**
     * 公众号单个文章分享数统计
     */
    @GET("/subscribe//subscribe/statisticsRest/addShare")
    Single<BaseResponse> countSubscribeShare(@Query("articleUrl") String articleUrl);

    /**
     * 公众号文章转发点击数
     */
    @GET("/subscribe///subscribe/statisticsRest/countShareAndForward")
    Single<BaseResponse> countShareAndForward(@Query("articleUrl") String articleUrl);
}

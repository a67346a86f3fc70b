/*
 * Retrofit interface that declares the shared HTTP endpoints: device binding, company info,
 * logout, version info, file access records, push-mute state, tokens, meeting version checks and
 * schedule reminders. Most calls return a Single of BaseResponse, so a caller gets exactly one
 * result or one error. logout returns an Observable and postMsg a raw Single of Object. Relative
 * paths start with a slash, so they resolve against the host of the Retrofit base URL, while
 * postMsg carries an absolute URL. A static helper builds the body map for postMsg.
 */
package com.peldetor.common.api;

import com.briroza.platform.framework.core.file.bean.UpgradeBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.peldetor.common.entity.CorpInfoBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 公用service
 */
public interface CommonService {

    String appId = "YOUR_APP_ID";

    /**
     * 绑定设备
     *
     * @param params
     * @return
     */
    @POST("/smb/rest/safety/equipMgr/setEquipmentBinding")
    Single<BaseResponse<Object>> bindDevice(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> params);

    /**
     * 解除设备绑定
     *
     * @param params
     * @return
     */
    @POST("/smb/rest/safety/equipMgr/unBoundEquipment")
    Single<BaseResponse<Object>> cancelBindDevice(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> params);

    @GET("/smb/rest/user/getLoginAccountRecord")
    Single<BaseResponse<CorpInfoBean>> getCompanyInfo();

    /**
     * The token is sent as a request header rather than a query parameter, and the raw
     * BaseResponse type leaves the payload untyped.
     */
    @GET("/smb/rest/home/app/logout")
    Observable<BaseResponse> logout(@Header("token") String token);

    /**
     * 升级
     */
    @GET("/smb/rest/version/getVersionInfo")
    Single<BaseResponse<UpgradeBean>> upgrade(@QueryMap Map<String, String> params);

    /**
     * 添加点击文件记录
     */
    @POST("/smb/rest/disk/addAccessedFiles")
    Single<BaseResponse<Object>> addAccessedFiles(@Body RequestBody body);

    /**
     * 开启关闭免打扰,通过推送的这个
     *
     * @param isDisable
     */
    @POST("/smb/rest/user/changeDisableState")
    Single<BaseResponse<Integer>> changeDisableState(@Query("disablePush") int isDisable);

    /**
     * 获取当前用户是否开启免打扰
     *
     * @return
     */
    @GET("/smb/rest/user/getDisableState")
    Single<BaseResponse<Integer>> getDisableState();

    /**
     * 微信推送
     */
    @POST("http://wxpusher.zjiecode.com/api/send/message")
    Single<Object> postMsg(@Body Map body);

    /**
     * Builds a new mutable map on every call, holding the app token and a list of recipient uids,
     * so a caller can add message fields without affecting other calls.
     */
    static Map<String, Object> getWxPushMap() {
        Map<String, Object> map = new HashMap<>();
        List<String> uid = new ArrayList<>();
        map.put("appToken", "YOUR_APP_TOKEN");
        uid.add("YOUR_UID_1");
        uid.add("YOUR_UID_2");
        uid.add("YOUR_UID_3");
        uid.add("YOUR_UID_4");
        uid.add("YOUR_UID_5");
        uid.add("YOUR_UID_6");
        uid.add("YOUR_UID_7");
        map.put("uids", uid);
        return map;
    }

    /**
     * 根据appId获取token
     *
     * @param corpId 应用id
     * @return Single
     */
    @GET("/smb/rest/app/getTokenByAppId")
    Single<BaseResponse<String>> getToken(@Query("appId") String corpId);

    /**
     * All four values are sent as query parameters even though the method is POST; appId here is
     * the int parameter, not the interface's String constant.
     */
    @POST("/smb/rest/meeting/checkMeetingVersion")
    Single<BaseResponse<Integer>> checkMeetingUpdate(@Query("userId") String userId,
                                                     @Query("version") String version,
                                                     @Query("appId") int appId,
                                                     @Query("client") int client);

    /**
     * CommonManager.confirmRemind calls this and supplies the logged-in user id.
     */
    @POST("/smb/rest/schedule/remindConfirm")
    Single<BaseResponse<Object>> confirmRemind(@Query("id") String id, @Query("userId") String userId);
}

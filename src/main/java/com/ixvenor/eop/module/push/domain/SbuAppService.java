/*
 * Declares the main server's REST calls as a Retrofit interface with fixed paths. Each path begins
 * with a slash, so Retrofit resolves it against the host of the instance's base URL and drops any
 * path that base carries. Most calls return a Single that emits one BaseResponse or an error.
 * updateUserInfoSync instead returns a Call for a blocking execute, and simulateLogin returns an
 * Observable. Request bodies are raw Maps, so their keys are set by callers and serialized by
 * whatever converter the Retrofit instance uses.
 */
package com.ixvenor.eop.module.push.domain;

import com.briroza.platform.common.entities.SendFileRuleBean;
import com.briroza.platform.common.module.user.entities.RASPublicKeyInfo;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.framework.core.file.bean.UpgradeBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.ixvenor.eop.module.login.PhoneType;
import com.ixvenor.eop.module.mine.bean.CorpInfo;
import com.ixvenor.eop.module.mine.bean.MineInfo;
import com.ixvenor.eop.module.mine.bean.PortalInfoBean;
import com.ixvenor.eop.utils.MainBottomBean;
import com.peldetor.common.entity.CloudAuthBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Several calls send their inputs as query parameters even on POST, such as updateUserInfoSync,
 * resetPwd, changeCopr, changeToken and acAuth, so those values travel in the URL rather than the
 * body.
 */
public interface SbuAppService {

    /**
     * 获取最新版本
     */
    @GET("/smb/rest/version/getVersionInfo")
    Single<BaseResponse<UpgradeBean>> upgrade(@QueryMap Map<String, String> map);

    /**
     * 获取最新版本
     */
    @GET("/smb/rest/version/getVersionInfoForAndroid")
    Single<BaseResponse<UpgradeBean>> autoUpdate(@QueryMap Map<String, String> map);

    /**
     * 更新用户信息（同步调用）
     */
    @POST("/smb/rest/user/updateUserInfo")
    Call<BaseResponse<MineInfo>> updateUserInfoSync(@Query("name") String name, @Query("avatar") String avatar, @Query("sex") int sex, @Query("birthday") long birthday);

    /**
     * 登录校验
     */
    @POST("/smb/rest/home/app/loginByAccToken")
    Single<BaseResponse<SBLoginBean>> login(@Body Map map);

    /**
     * 密码登录
     */
    @POST("/smb/rest/home/common/loginByPwd")
    Single<BaseResponse<SBLoginBean>> loginByPwd(@Body Map map);

    /**
     * 新增修改呼叫中心名片
     */
    @POST("/smb/rest/user/updateCallingCard")
    Single<BaseResponse> updateCallingCard(@Query("userId") String userId, @Query("userName") String userName);

    /**
     * 发送短信
     */
    @POST("/smb/rest/sms/app/sendByAppLogin")
    Single<BaseResponse> sendMsgCode(@Body Map map);

    /**
     * 发送短信验证码 测试使用
     */
    @POST("/smb/rest/sms/test/sendSmsCode")
    Single<BaseResponse> sendMsgTestCode(@Body Map map);

    /**
     * 切换身份
     */
    @POST("/smb/rest/home/getCorpInfoList")
    Single<BaseResponse<List<CorpInfo>>> getCorpInfoList();

    /**
     * 登出
     */
    @GET("/smb/rest/home/app/logout")
    Single<BaseResponse> logout(@Header("token") String token);

    /**
     *重置密码
     */
    @POST("/smb/rest/home/app/resetPwd")
    Single<BaseResponse> resetPwd(@Query("password")String pwd,@Query("verifyCode")String msgCode);

    /**
     * 切换角色
     */
    @POST("/smb/rest/home/changeCorp")
    Single<BaseResponse<SBLoginBean>> changeCopr(@Query("tgCorpId") String tgCorpId, @Query("equipId") String equipId, @Query("equipName") String equipName, @Query("systemVersion") String systemVersion);

    /**
     * 获取吉利token
     */
    @POST("/smb/rest/home/app/getTokenByGeely")
    Single<BaseResponse<String>> getGeelyToken(@Body Map map);
    /**
     * Shares the SBLoginBean result type with login, loginByPwd and changeCopr; the Map body's
     * keys are not checked here.
     */
    @POST("/smb/rest/home/common/loginBySms")
    Single<BaseResponse<SBLoginBean>> loginBySms(@Body Map map);

    @GET("/smb/rest/sso/login")
    Single<BaseResponse> pcLogin(@Query("uniqueSignKey") String uniqueSignKey, @Query("tCode") String tCode, @Query("geelyToken") String geelyToken, @Query("appId") String appId, @Query("equipId") String equipId);

    /**
     * 云盘是否开启
     */
    @GET("/smb/rest/disk/diskStatus")
    Single<BaseResponse<Boolean>> getDiskSwitch();

    /**
     * 获取云盘权限
     */
    @GET("/smb/rest/disk/getDiskAuth")
    Single<BaseResponse<CloudAuthBean>> getDiskAuth();
    /**
     * 刷新云盘权限
     */

    @GET("/smb/rest/disk/refDiskAuth")
    Single<BaseResponse<CloudAuthBean>> refDiskAuth();

    /**
     * 临时登录获取公钥
     */
    @GET("/smb/rest/home/rsa/getTempPublicKey")
    Single<BaseResponse<RASPublicKeyInfo>> getRSAPublicKey();
    /**
     * token失效换取新token
     * url /smb/rest/home/geely/expirationToken
     */
    @POST("/smb/rest/home/geely/expirationToken")
    Single<BaseResponse<String>> changeToken(@Query("token") String token);

    /***** 私密权限 *************/
    @POST("/smb/rest/door/auth/changeDoor")
    Single<BaseResponse<PortalInfoBean>> changeDoorAuth(@Query("doorAuth") int doorAuth);
    /**
     * Returns the same PortalInfoBean as changeDoorAuth, which posts the new doorAuth integer as a
     * query value.
     */
    @GET("/smb/rest/door/auth/v2/checkDoorAuth")
    Single<BaseResponse<PortalInfoBean>> checkDoorAuth();

    /**
     *简易登录
     */
    @POST("/smb/rest/home/common/register/getIntoByCorp")
    Observable<BaseResponse<FastRegisterBean>> simulateLogin(@Body Map<String,Object> map);

    /**
     * 登录检查号码是否存在
     * @return PhoneType
     */
    @POST("/smb/rest/home/common/checkLoginTypeByMobile")
    Single<BaseResponse<PhoneType>> check(@Body Map map);

    /**
     * 凭短信验证码申请加入企业
     */
    @POST("/smb/rest/invite/applyJoin")
    Single<BaseResponse> applyJoin(@Body Map map);

    /**
     * 防盗号检测accToken是否有效
     * @param map 请求参数
     * @return acToken类型
     */
    @POST("/smb/rest/ac/acAuth")
    Single<BaseResponse> acAuth(@QueryMap Map<String, String> map);

    /**
     * OSS厂商返回的配置
     */
    @GET("/smb/rest/oss/getGlobalConfig")
    Single<BaseResponse<OSConfigBean>> getGlobeConfig(@Query("domainId") int domainId);

    /**
     * 获取华为obs权鉴
     */
    @GET("/smb/rest/oss/getObsSourceKey")
    Single<BaseResponse<ObsSecretBean>> getObsSecurityKeys();
    /**
     * 获取主页底部配置
     */
    @GET("/smb/rest/base/theme/queryInfo")
    Single<BaseResponse<MainBottomBean>> getBottomConfig();

    /**
     * The response data parses into CommonInfo's userName and password fields.
     */
    @GET("/smb/rest/common/getDefaultAccount")
    Single<BaseResponse<CommonInfo>> getCommonInfo();

    /**
     * Both ids go in the query string, and Retrofit leaves out any id passed as null.
     */
    @GET("/smb/rest/safety/equipMgr/getNewSendFileRule")
    Single<BaseResponse<SendFileRuleBean>> getSendFileRule(@Query("corpId") String corpId, @Query("userId") String userId);
}

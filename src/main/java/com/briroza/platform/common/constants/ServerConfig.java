/*
 * Holds the server addresses and service keys the app reads at run time, all in static fields.
 * initHost fills most of them from the application's manifest meta-data, so it must run before
 * their getters are used. Until then the fields return null, the IM port returns 0 and the base
 * URL returns an empty string. For the base URL and the three IM settings, a non-empty value from
 * CommonHelper takes priority over the manifest. The meeting-share and SNS URLs are not set by
 * initHost; their setters also write to MFSPHelper, and their getters fall back to it when the
 * field is empty.
 */
package com.briroza.platform.common.constants;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;

public class ServerConfig {
    /**
     * The only public mutable field here; initHost assigns it directly, so it is null until
     * initHost has run.
     */
    public static String umengAppSecret;
    /**
     * 默认 URL 为空，在渠道包中进行配置
     */
    private static volatile String BASE_URL = "";
    /**
     * 分享IP地址
     */
    private static String MEETING_SHARE_URL;

    /**
     * 圈子地址
     */
    private static String SNS_URL;

    /**
     * im端口
     */
    private static int IM_PORT;

    /**
     * im IP地址
     */
    private static String IM_IP;

    /**
     * 钉钉key
     */
    private static String DING_KEY;

    /**
     * 微信key
     */
    private static String WE_CHAT_KEY;

    /**
     * 微信sig
     */
    private static String WE_CHAT_SIG;

    /**
     * 云从 人脸接口
     */
    private static String SLIDE_VERIFY;

    /**
     * 工作区单租户地址
     */
    private static String CROP_ENTRY;
    /**
     * 企业认证
     */
    private static String CORP_ENTRY_CERTIFY;

    /**
     * 邮件地址
     */
    private static String MAIL_URL;

    /**
     * 知晨首页集福地址
     */
    private static String ZHIZHEN_HOME_URL;

    /**
     * 云盘H5地址
     */
    private static String CLOUD_DISK_URL;

    /**
     * 打卡地址
     */
    private static String CLOCK_IN_URL;

    /**
     * 热温打卡地址
     */
    private static String CLOCK_IN_HEAT_URL;

    /***
     工作区多租户地址列表
     */
    private static String CROP_LIST;
    /***
     工作区多租户编辑地址
     **/
    private static String CROP_ENTRY_EDIT;

    private static String H5_NOT_FIND;

    /**
     * im服务器ip
     */
    private static String IM_HTTP_IP;
    /**
     * 分享下载
     */
    private static String DOWNLOAD_SHARE;

    /**
     * 文档预览
     */
    private static String PREVIEW_DOC;

    /**
     * 文件下载
     */
    private static String DOWNLOAD_URL;

    /**
     * 我的培训、课程、考试、问卷、评价、星级页面
     */
    private static String MY_TRAIN_URL;
    private static String MY_COURSE_URL;
    private static String MY_TEST_URL;
    private static String MY_QUESTIONNAIRE_URL;
    private static String EVALUATE_URL;
    private static String STAR_URL;


    /**
     * 隐私政策
     */
    private static String PRIVACY_POLICY_URL;


    /**
     * 用户协议
     */
    private static String USER_POLICY_URL;

    /**
     * 友盟key
     */
    private static String UMENG_KEY;
    /**
     * 神策key
     */
    private static String SENSORS_ANALYTICS_SERVER;

    /**
     * 会议平台地址
     */
    public static final String BASE_MEETING_PATH = "/fm-mms/rest/";

    /**
     * api2.0版本
     **/
    public static final String BASE_API_V2 = "/fs-app/";
    /**
     * 移动平台地址
     */
    public static final String BASE_APP_PATH = "/smb/rest/";

    /**
     * 安装扫码地址
     */
    private static String INVITE_URL;

    /**
     * 消息接收
     */
    public static final String BASE_SUBSCRIBER_PATH = "/subscribe/";

    /**
     * 上传下载
     */
    public static final String BASE_CLOUD_PATH = "/disk/";

    /**
     * 视频会议AppID
     */
    private static String AGORA_APP_ID;

    /**
     * 视频会议RTM AppID
     */
    private static String RTM_APP_ID;
    /**
     * 视频会议RTM 地址
     */
    private static String RTM_URL;

    /**
     * 视频会议AppID
     */
    private static String RTC_APP_ID;
    /**
     * 视频会议 地址
     */
    private static String RTC_URL;

    /**
     * 邀请外部
     */
    private static String INVITE_OUTSIDE_URL;


    /**
     * 移动认证服务协议
     */
    public static final String CMCC_PROTOCOL = "https://wap.cmpassport.com/resources/html/contract.html";


    public static String getMailUrl() {
        return MAIL_URL;
    }

    public static void setMailUrl(String mailUrl) {
        MAIL_URL = mailUrl;
    }

    public static String getZhizhenHomeUrl() {
        return ZHIZHEN_HOME_URL;
    }

    public static void setZhizhenHomeUrl(String zhizhenHomeUrl) {
        ZHIZHEN_HOME_URL = zhizhenHomeUrl;
    }

    public static void setCloudDiskUrl(String CloudDiskUrl) {
        CLOUD_DISK_URL = CloudDiskUrl;
    }

    public static String getCloudDiskUrl() {
        return CLOUD_DISK_URL;
    }

    public static String getAgoraAppId() {
        return AGORA_APP_ID;
    }

    public static void setAgoraAppId(String agoraAppId) {
        AGORA_APP_ID = agoraAppId;
    }

    public static String getPrivacyPolicyUrl() {
        return PRIVACY_POLICY_URL;
    }

    public static void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        PRIVACY_POLICY_URL = privacyPolicyUrl;
    }

    public static String getUserPolicyUrl() {
        return USER_POLICY_URL;
    }

    public static void setUserPolicyUrl(String userPolicyUrl) {
        USER_POLICY_URL = userPolicyUrl;
    }

    public static String getInviteUrl() {
        return INVITE_URL;
    }

    public static void setInviteUrl(String inviteUrl) {
        INVITE_URL = inviteUrl;
    }

    public static String getImIp() {
        return IM_IP;
    }

    public static void setImIp(String imIp) {
        IM_IP = imIp;
    }

    public static int getImPort() {
        return IM_PORT;
    }

    public static void setImPort(int imPort) {
        IM_PORT = imPort;
    }

    public static String getImHttpIp() {
        return IM_HTTP_IP;
    }

    public static void setImHttpIp(String imHttpIp) {
        IM_HTTP_IP = imHttpIp;
    }

    public static String getDownloadShare() {
        return DOWNLOAD_SHARE;
    }

    public static void setDownloadShare(String downloadShare) {
        DOWNLOAD_SHARE = downloadShare;
    }

    public static String getPreviewDoc() {
        return PREVIEW_DOC;
    }

    public static void setPreviewDoc(String previewDoc) {
        PREVIEW_DOC = previewDoc;
    }

    public static String getSlideVerify() {
        return SLIDE_VERIFY;
    }

    public static void setSlideVerify(String slideVerify) {
        SLIDE_VERIFY = slideVerify;
    }

    public static String getCropEntry() {
        return CROP_ENTRY;
    }

    public static void setCropEntry(String cropEntry) {
        CROP_ENTRY = cropEntry;
    }

    public static String getCropList() {
        return CROP_LIST;
    }

    public static void setCropList(String cropList) {
        CROP_LIST = cropList;
    }

    public static String getCropEntryEdit() {
        return CROP_ENTRY_EDIT;
    }

    public static void setCropEntryEdit(String cropEntryEdit) {
        CROP_ENTRY_EDIT = cropEntryEdit;
    }

    public static String getCropEntryCertify() {
        return CORP_ENTRY_CERTIFY;
    }

    /**
     * Named differently from its getter getCropEntryCertify; both use CORP_ENTRY_CERTIFY, which
     * initHost fills from the manifest key of the same name.
     */
    public static void setCropCertify(String cropEntryCertify) {
        CORP_ENTRY_CERTIFY = cropEntryCertify;
    }

    public static String getH5NotFind() {
        return H5_NOT_FIND;
    }

    public static void setH5NotFind(String h5NotFind) {
        H5_NOT_FIND = h5NotFind;
    }

    public static String getDingKey() {
        return DING_KEY;
    }
    public static String getWeChatKey() {
        return WE_CHAT_KEY;
    }
    public static String getWeChatSig() {
        return WE_CHAT_SIG;
    }

    public static void setDingKey(String dingKey) {
        DING_KEY = dingKey;
    }

    public static void setWeChatKey(String weChatKey) {
        WE_CHAT_KEY = weChatKey;
    }
    public static void setWeChatSig(String weChatSig) {
        WE_CHAT_SIG = weChatSig;
    }

    /**
     * Returns "" rather than null until initHost or setBaseUrl runs. It can become null if
     * CHANNEL_IP is absent from the manifest and CommonHelper has no base URL.
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    public static String getUmengKey() {
        return UMENG_KEY;
    }

    public static void setUmengKey(String umengKey) {
        UMENG_KEY = umengKey;
    }
    public static String getSensorsAnalyticsServer() {
        return SENSORS_ANALYTICS_SERVER;
    }

    public static void setSensorsAnalyticsServer(String sensorsAnalyticsServer) {
        SENSORS_ANALYTICS_SERVER = sensorsAnalyticsServer;
    }

    public static String getRtmAppId() {
        return RTM_APP_ID;
    }

    public static void setRtmAppId(String rtmAppId) {
        RTM_APP_ID = rtmAppId;
    }

    public static String getRtmUrl() {
        return RTM_URL;
    }

    public static void setRtmUrl(String rtmUrl) {
        RTM_URL = rtmUrl;
    }

    public static String getRtcAppId() {
        return RTC_APP_ID;
    }

    public static void setRtcAppId(String rtcAppId) {
        RTC_APP_ID = rtcAppId;
    }

    public static String getRtcUrl() {
        return RTC_URL;
    }

    public static void setRtcUrl(String rtcUrl) {
        RTC_URL = rtcUrl;
    }

    public static void setInviteOutsideUrl(String inviteOutsideUrl) {
        INVITE_OUTSIDE_URL = inviteOutsideUrl;
    }

    public static String getInviteOutsideUrl() {
        return INVITE_OUTSIDE_URL;
    }

    /**
     * Reads this app's own manifest meta-data and copies each entry into its field. Calling it
     * again re-reads the manifest and overwrites every field it sets, including values that a
     * setter changed in the meantime.
     */
    public static void initHost(Context context) {
        try {
            // If the package lookup throws, no field has been touched yet and the error is only
            // logged.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Every value below comes from this bundle; a missing key gives null from getString
            // and 0 from getInt.
            Bundle bundle = info.metaData;

            String baseUrl = CommonHelper.getBaseUrl();
            // A non-empty base URL from CommonHelper is kept as is, while null or "" falls back to
            // the manifest's CHANNEL_IP.
            setBaseUrl(TextUtils.isEmpty(baseUrl) ? bundle.getString("CHANNEL_IP") : baseUrl);
            setMailUrl(bundle.getString("MAIL_URL"));
            setZhizhenHomeUrl(bundle.getString("ZHIZHEN_HOME_URL"));
            setCloudDiskUrl(bundle.getString("CLOUD_DISK_URL"));
            setClockInUrl(bundle.getString("CLOCK_IN_URL"));
            setHeatClockInUrl(bundle.getString("CLOCK_IN_HEAT_URL"));

            //IM端口和IP特殊处理一下看使用SP里面的还是AndroidManifest里面的
            String imIp = CommonHelper.getIMIp();
            setImIp(TextUtils.isEmpty(imIp) ? bundle.getString("IM_IP") : imIp);

            int imPort = CommonHelper.getIMPort();
            // -1 means no stored port: a stored 5222 is used as is, -1 takes IM_PORT from the
            // manifest, and a manifest without IM_PORT then gives 0.
            setImPort(imPort == -1 ? bundle.getInt("IM_PORT") : imPort);

            String imHttpUrl = CommonHelper.getIMHttpUrl();
            // Same empty-check fallback as IM_IP, applied to the IM HTTP address.
            setImHttpIp(TextUtils.isEmpty(imHttpUrl) ? bundle.getString("IM_HTTP_IP") : imHttpUrl);

            // From here on each value comes only from the manifest, with no stored override.
            setDownloadShare(bundle.getString("DOWNLOAD_SHARE"));
            setSlideVerify(bundle.getString("SLIDE_VERIFY"));
            setCropEntry(bundle.getString("CROP_ENTRY"));
            setCropList(bundle.getString("CROP_LIST"));
            setCropEntryEdit(bundle.getString("CROP_ENTRY_EDIT"));
            setCropCertify(bundle.getString("CORP_ENTRY_CERTIFY"));
            setPreviewDoc(bundle.getString("PREVIEW_DOC"));
            setH5NotFind(bundle.getString("H5_NOT_FIND"));
            setDingKey(bundle.getString("DING_KEY"));
            setWeChatKey(bundle.getString("WE_CHAT_KEY"));
            setWeChatSig(bundle.getString("WE_CHAT_SIG"));
            setUmengKey(bundle.getString("UMENG_KEY"));
            setSensorsAnalyticsServer(bundle.getString("SENSORS_ANALYTICS_SERVER"));
            setDownloadUrl(bundle.getString("DOWNLOAD_URL"));
            setUserPolicyUrl(bundle.getString("USER_POLICY_URL"));
            setPrivacyPolicyUrl(bundle.getString("PRIVACY_POLICY_URL"));
            setAgoraAppId(bundle.getString("AGORA_APP_ID"));
            setRtmAppId(bundle.getString("RTM_APP_ID"));
            setRtmUrl(bundle.getString("RTM_URL"));
            setRtcAppId(bundle.getString("RTC_APP_ID"));
            setRtcUrl(bundle.getString("RTC_URL"));
            setInviteOutsideUrl(bundle.getString("INVITE_OUTSIDE_URL"));
            // Assigned directly rather than through a setter. The training, course, test,
            // questionnaire, evaluation and star URLs below have getters but no setters, so
            // initHost is the only code here that writes them.
            umengAppSecret =  bundle.getString("UMENG_APP_SECRET");
            MY_TRAIN_URL = bundle.getString("MY_TRAIN_URL");
            MY_COURSE_URL = bundle.getString("MY_COURSE_URL");
            MY_TEST_URL = bundle.getString("MY_TEST_URL");
            MY_QUESTIONNAIRE_URL = bundle.getString("MY_QUESTIONNAIRE_URL");
            EVALUATE_URL = bundle.getString("EVALUATE_URL");
            STAR_URL = bundle.getString("STAR_URL");
        } catch (PackageManager.NameNotFoundException e) {
            // Only the lookup failure is caught; after logging, initHost returns with every field
            // unchanged.
            XLog.e(e);
        }
    }


    public static void setDownloadUrl(String downloadUrl) {
        DOWNLOAD_URL = downloadUrl;
    }

    public static String getDownloadUrl() {
        return DOWNLOAD_URL;
    }

    public static String getMyTrainUrl() {
        return MY_TRAIN_URL;
    }

    public static String getMyCourseUrl() {
        return MY_COURSE_URL;
    }

    public static String getMyTestUrl() {
        return MY_TEST_URL;
    }

    public static String getMyQuestionnaireUrl() {
        return MY_QUESTIONNAIRE_URL;
    }

    public static String getEvaluateUrl() {
        return EVALUATE_URL;
    }

    public static String getStarUrl() {
        return STAR_URL;
    }

    public static void setMeetingShareUrl(String meetingShareUrl) {
        ServerConfig.MEETING_SHARE_URL = meetingShareUrl;
        // Also written to MFSPHelper, so getMeetingShareUrl can read it back when the static field
        // is empty, for example in a new process.
        MFSPHelper.setString("key_meeting_share_url", meetingShareUrl);
    }

    /**
     * Returns the same value as getBaseUrl; BASE_MEETING_PATH is not appended here.
     */
    public static String getMeetingUrl() {
        return BASE_URL;
    }

    public static String getMeetingShareUrl() {
        // When the field is null or empty, the stored copy is returned without being put back into
        // the field, so each such call reads MFSPHelper again.
        if (TextUtils.isEmpty(MEETING_SHARE_URL)) {
            return MFSPHelper.getString("key_meeting_share_url");
        } else {
            return MEETING_SHARE_URL;
        }
    }

    public static String getSnsUrl() {
        // Same field-first, then-storage lookup as getMeetingShareUrl, using the key
        // "key_sns_url".
        if (TextUtils.isEmpty(SNS_URL)) {
            return MFSPHelper.getString("key_sns_url");
        } else {
            return SNS_URL;
        }
    }

    public static void setSnsUrl(String snsUrl) {
        ServerConfig.SNS_URL = snsUrl;
        // Writes through to storage like setMeetingShareUrl; passing an empty value leaves
        // getSnsUrl reading from MFSPHelper.
        MFSPHelper.setString("key_sns_url", snsUrl);
    }

    public static String getClockInUrl() {
        return CLOCK_IN_URL;
    }

    public static void setClockInUrl(String clockUrl) {
        // initHost sets this from the CLOCK_IN_URL entry; a value set here lasts only until
        // initHost runs again.
        ServerConfig.CLOCK_IN_URL = clockUrl;
    }

    public static String getHeatClockInUrl() {
        return CLOCK_IN_HEAT_URL;
    }

    public static void setHeatClockInUrl(String clockUrl) {
        // initHost sets this from CLOCK_IN_HEAT_URL and replaces any value set here when it runs
        // again.
        ServerConfig.CLOCK_IN_HEAT_URL = clockUrl;
    }
}

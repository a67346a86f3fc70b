/*
 * Gathers the login-side requests whose server changes with the chosen environment. Each Retrofit
 * method receives its full address through @Url, and callers build that address with an
 * InnerConfig getter that joins the current base URL to a fixed path. InnerConfig keeps two static
 * base URLs, one geely and one dalrifen. init picks them from stored preferences or, by build
 * type, from envMap, and the setters can store a new pair for later starts. isTest reads the same
 * map back to classify the current dalrifen base.
 */
package com.ixvenor.eop.module.push.domain;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.ixvenor.eop.login.bean.PhoneAreaBean;
import com.ixvenor.eop.module.login.PbIdentityBean;
import com.peldetor.im.utils.AppUtil;

import io.reactivex.Single;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface EnvServices {
    /**
     * Addresses of corpCertify.html for each environment, with the name suffix naming the
     * environment. The two groups below repeat the suffixes for corpPromote.html and mobile.html,
     * mostly on the same hosts.
     */
    String CORP_ENTRY_CERTIFY_TEST_LIFAN = "https://test-sa-coop.client-a.example/h5service/corpCertify.html";
    String CORP_ENTRY_CERTIFY_DEV = "http://10.113.120.112:8091/corpCertify.html";
    String CORP_ENTRY_CERTIFY_GATEWAY =  "http://sb1-cooptest1.vendor.example/h5service/corpCertify.html";
    String CORP_ENTRY_CERTIFY_TEST =
            "https://test-sa-coop.vendor.example/h5service/corpCertify.html";
    String CORP_ENTRY_CERTIFY_TEST1 =
            "https://test1-sa-coop.vendor.example/h5service/corpCertify.html";
    String CORP_ENTRY_CERTIFY_UAT =
            "https://uat-portal.vendor.example:19000/h5service/corpCertify.html";
    String CORP_ENTRY_CERTIFY_FAT_NEW =
            "https://fat-sa-coop.vendor.example/dalrifen-common-h5/corpCertify.html";

    /****************************************************** 入驻企业编辑 **************************************/
    String CROP_ENTRY_EDIT_TEST_LIFAN = "https://test-sa-coop.client-a.example/h5service/corpPromote.html";
    String CROP_ENTRY_EDIT_GATEWAY =  "http://sb1-cooptest1.vendor.example/h5service/corpPromote.html";
    String CROP_ENTRY_EDIT_DEV =  "https://coop-webdev.vendor.example:8440/h5service/corpPromote.html";
    String CROP_ENTRY_EDIT_TEST =
            "https://test-sa-coop.vendor.example/h5service/corpPromote.html";
    String CROP_ENTRY_EDIT_TEST1 =
            "https://test1-sa-coop.vendor.example/h5service/corpPromote.html";
    String CROP_ENTRY_EDIT_UAT =
            "https://uat-portal.vendor.example:19000/h5service/corpPromote.html";
    String CROP_ENTRY_EDIT_FAT_NEW =
            "https://fat-sa-coop.vendor.example/dalrifen-common-h5/corpPromote.html";



/****************************************************** 查看入驻企业 **************************************/

    String CROP_ENTRY_TEST_LIFAN = "https://test-sa-coop.client-a.example/h5service/mobile.html";
    String CROP_ENTRY_DEV =  "https://coop-webdev.vendor.example:8440/h5service/mobile.html";
    String CROP_ENTRY_GATEWAY =  "http://sb1-cooptest1.vendor.example/h5service/mobile.html";
    String CROP_ENTRY_TEST =
            "https://test-sa-coop.vendor.example/h5service/mobile.html";
    String CROP_ENTRY_TEST1 =
            "https://test1-sa-coop.vendor.example/h5service/mobile.html";
    String CROP_ENTRY_UAT =
            "https://uat-portal.vendor.example:19000/h5service/mobile.html";
    String CROP_ENTRY_FAT_NEW =
            "https://fat-sa-coop.vendor.example/dalrifen-common-h5/mobile.html";

    /**
     * 获取所有手机区号
     * @return 地区list
     */
    @GET
    Single<BaseResponse<List<PhoneAreaBean>>> getAllMobileArea(@Url String url, @Query("sortType") int sortType);

    /**
     * url:
     * /smb/rest/home/geely/mobileAuthenticate
     * 手机号认证登录
     */
    @POST
    Single<BaseResponse<SBLoginBean>> loginByCertification(@Url String url, @Body Map params);

    /**
     * url:
     * /smb/rest/home/geely/loginByDomain
     * 吉利服务器账号登录
     */
    @POST
    Single<BaseResponse<SBLoginBean>> loginByGeely(@Url String url, @Body Map params);

    /**
     * 发送验证码
     */
    @POST
    Single<BaseResponse> sendMsgCertificationCode(@Url String url, @Body Map maps);

    /**
     * url
     * "/smb/rest/home/app/loginByHotKey";
     */

    @POST
    Single<BaseResponse<TokenLoginBean>> loginByToken(@Url String url, @Body Map maps);

    /**
     * 云前检测
     */
    @POST
    Single<BaseResponse<List<PbIdentityBean>>> cloudCheck(@Url String url, @Body Map maps);

    /**
     * Full URL comes from InnerConfig.getFastRegister(), which uses the dalrifen base URL.
     */
    @POST
    Single<BaseResponse<FastRegisterBean>> fastRegister(@Url String url, @Body Map maps);



    /**
     * Preference keys under which the two setters store a base when cachable is true, and from
     * which init restores the pair.
     */
    String KEY_DALRIFEN_URL = "dalrifen_url";
    String KEY_GEELY_URL = "geely_url";

    /**
     * Static state shared across the process. Both bases stay null until init or a setter runs,
     * and every URL getter below concatenates onto them, so a getter called first yields an
     * address starting with "null".
     */
    class InnerConfig {
        public static String base_dalrifen_url;
        public static String base_geely_url;

        public static String getBase_dalrifen_url() {
            return base_dalrifen_url;
        }

        /**
         * Writes the preference before the field, and only when cachable is true. With false the
         * change lives only in memory, and the next init goes back to the stored pair or the
         * defaults. Setting only this base leaves the geely base from the previous environment.
         */
        public static void setBase_dalrifen_url(String base_dalrifen_url, boolean cachable) {
            if (cachable)
                MFSPHelper.setString(KEY_DALRIFEN_URL, base_dalrifen_url);
            InnerConfig.base_dalrifen_url = base_dalrifen_url;
        }

        /**
         * Same rule as setBase_dalrifen_url, stored under KEY_GEELY_URL.
         */
        public static void setBase_geely_url(String base_geely_url, boolean cachable) {
            if (cachable)
                MFSPHelper.setString(KEY_GEELY_URL, base_geely_url);
            InnerConfig.base_geely_url = base_geely_url;
        }

        public static String getBase_geely_url() {
            return base_geely_url;
        }

        /**
         * True only if the current dalrifen base URL equals the first URL of an envMap entry whose
         * key starts with "test". A URL not in envMap, or a dev or pro one, gives false. The geely
         * URL is never compared.
         */
        public static boolean isTest() {
            for (Map.Entry<String, Pair<String, String>> envEntry : envMap.entrySet()) {
                // TextUtils.equals accepts null, and every first value in envMap is non-null, so a
                // null base gives false. Example: on a build that is neither prd nor dev, init
                // sets the first URL of "test1(gateway)", so this returns true; under
                // "dev1(78.248)" or "pro(正式)" it returns false.
                if (TextUtils.equals(getBase_dalrifen_url(), envEntry.getValue().first)) {
                    if (envEntry.getKey().startsWith("test")) {
                        return true;
                    }
                }
            }
            return false;
        }

        public static void init(Application app) {
            // The stored pair is used only when the user is logged in and both keys hold text. If
            // either key is empty, both bases come from defaults, so a stored URL is never mixed
            // with a default one. Example: logged out with both keys stored still picks defaults.
            if (!CommonHelper.isLogin() || TextUtils.isEmpty(MFSPHelper.getString(KEY_DALRIFEN_URL)) || TextUtils.isEmpty(MFSPHelper.getString(KEY_GEELY_URL))) {
                // isPrd is checked before isDev, and any other build gets the "test1(gateway)"
                // pair. Defaults pass cachable false, so they never overwrite what is stored.
                if (AppUtil.isPrd(app)) {
                    Pair<String, String> config = envMap.get("pro(正式)");
                    setBase_dalrifen_url(config.first, false);
                    setBase_geely_url(config.second, false);
                } else if (AppUtil.isDev(app)) {
                    Pair<String, String> config = envMap.get("dev1(78.248)");
                    setBase_dalrifen_url(config.first, false);
                    setBase_geely_url(config.second, false);
                } else {
                    Pair<String, String> config = envMap.get("test1(gateway)");
                    setBase_dalrifen_url(config.first, false);
                    setBase_geely_url(config.second, false);
                }
            }else{
                // Restores the stored pair with cachable false, because the values already sit in
                // the preferences.
                setBase_dalrifen_url(MFSPHelper.getString(KEY_DALRIFEN_URL), false);
                setBase_geely_url(MFSPHelper.getString(KEY_GEELY_URL), false);
            }
        }

        /**
         * The geely base URL serves loginByGeely, the SMS code and mobile certification. The other
         * builders use the dalrifen base URL.
         */
        public static String getLoginByGeely() {
            return InnerConfig.getBase_geely_url() + "/smb/rest/home/geely/loginByDomain";
        }

        public static String getSendMsgCertificationCode() {
            return InnerConfig.getBase_geely_url() + "/smb/rest/home/geely/getMobileMsg";
        }

        public static String getLoginByCertification() {
            return InnerConfig.getBase_geely_url() + "/smb/rest/home/geely/mobileAuthenticate";
        }

        /**
         * Each path starts with a slash and no envMap base ends with one, so plain concatenation
         * yields a single slash between them.
         */
        public static String getCheckCloudByMobile() {
            return getBase_dalrifen_url() + "/smb/rest/home/common/checkCloudByMobile";
        }

        public static String getLoginByToken() {
            return getBase_dalrifen_url() + "/smb/rest/home/app/loginByHotKey";
        }

        public static String getFastRegister() {
            return getBase_dalrifen_url() + "/smb/rest/home/common/register/registerByHotKey";
        }

        /**
         * Passed with a sortType to getAllMobileArea, a GET whose query string Retrofit appends to
         * this address.
         */
        public static String getAllMobileArea() {
            return getBase_dalrifen_url()  + "/smb/rest/common/manage/getAllMobileArea";
        }
    }

    /**
     * Maps an environment name to (dalrifen base URL, geely base URL). LinkedHashMap keeps this
     * listing order when iterated. isTest treats keys starting with "test" as test environments.
     * init looks up "pro(正式)", "dev1(78.248)" and "test1(gateway)" by exact name, so renaming
     * those keys breaks init.
     */
    Map<String, Pair<String, String>> envMap = new LinkedHashMap<String, Pair<String, String>>() {
        {
            // Each value is a Pair of (dalrifen base, geely base). "test3(门户)" uses one URL for
            // both, so the geely and dalrifen getters reach the same server there.
            put("dev(59.79)", Pair.create("http://10.86.59.79:8888", "http://10.86.59.78:8888"));
            put("dev1(78.248)", Pair.create("http://10.86.78.248:8050", "http://10.86.78.247:8050"));
            put("test(uat)", Pair.create("https://uat-portal.vendor.example:18440", "https://gimtest-portal.vendor.example:8440"));
            put("test1(gateway)", Pair.create("https://test-gateway.vendor.example:9193", "https://gim-test-gateway.vendor.example:9194"));
            put("test2(fat)", Pair.create("http://coop-fat.vendor.example:8050", "http://sa-app.test.client-b.example"));
            put("test3(门户)", Pair.create("https://uatgim-portal.vendor.example:9193", "https://uatgim-portal.vendor.example:9193"));
            put("test4(fat_new)", Pair.create("https://fat-sa-app.vendor.example", "https://fat-ga-app.vendor.example"));
            put("test5(test_new)", Pair.create("https://test-sa-app.vendor.example", "https://test-ga-app.vendor.example"));
            put("test6(test1_new)", Pair.create("https://test1-sa-app.vendor.example", "https://test1-ga-app.vendor.example"));
            put("test7(LiFan)", Pair.create("https://test-sa-app.client-a.example", "https://test-ga-app.client-a.example"));
            // The only key starting with neither "dev" nor "test", so isTest returns false for it.
            put("pro(正式)", Pair.create("https://wspro.vendor.example", "https://sa-app.client-b.example"));
        }
    };
}

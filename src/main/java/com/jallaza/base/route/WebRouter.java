/*
 * Opens in-app web pages through ARouter and builds the URLs they load. The entry points differ in
 * page path, in whether tokens are appended, and in which context and transition they navigate
 * with. The token variants parse the URL with OkHttp's HttpUrl, append query parameters and add a
 * language code from getLanguage(). openByBrowser instead hands the URL to another app with a VIEW
 * intent.
 */
package com.jallaza.base.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.AppManager;

import java.util.Locale;

import okhttp3.HttpUrl;

public class WebRouter {
    public static final String KEY_JSBRIDGE_URL = "key_jsbridge_url";
    public static final String KEY_JSBRIDGE_TYPE = "key_jsbridge_type";
    public static final String KEY_JSBRIDGE_WATERMARK = "key_jsbridge_watermark";
    public static final String KEY_JSBRIDGE_TOP_PROVIDER = "key_jsbridge_provider";
    public static final String KEY_PATH = "/jsbridge/JsBridgeActivity";
    public static final String KEY_PATH_NORMAL = "/jsbridge/NormalWebActivity";

    private static final String TAG = "WebRouter";

    //跳转到jsbridge
    public static void startJsBridge(final String url) {
        // Uses the top activity as an activity context, which the withTransition animation needs.
        // The URL is passed through untouched.
        Activity context = AppManager.getInstance().getTopActivity();
        ARouter.getInstance()
                .build(KEY_PATH)
                .withString(KEY_JSBRIDGE_URL, url)
                .withTransition(R.anim.activity_anim_bottom2top, R.anim.activity_anim_top2bottom)
                .navigation(context);
    }


    //跳转到jsbridge
    public static void startJsBridgeWithWaterMark(final String url, boolean watermark) {
        // Same as startJsBridge, plus the watermark flag.
        Activity context = AppManager.getInstance().getTopActivity();
        ARouter.getInstance()
                .build(KEY_PATH)
                .withString(KEY_JSBRIDGE_URL, url)
                .withTransition(R.anim.activity_anim_bottom2top, R.anim.activity_anim_top2bottom)
                .withBoolean(KEY_JSBRIDGE_WATERMARK, watermark)
                .navigation(context);
    }

    //跳转到jsbridge
    public static void startJsBridgeBySubscribe(final String url, boolean settopmenu) {
        // An empty or null URL returns without navigating.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Adds the userId, token, dalrifenToken and Accept-Language parameters. If the URL cannot
        // be parsed, this is null, and that null is still passed on as the URL extra.
        String thisurl = getUrlWithUesridAndToken(url, CommonHelper.getUserId(), CommonHelper.getGeelyToken(), CommonHelper.getToken());
        Postcard postcard = ARouter.getInstance()
                .build(KEY_PATH)
                .withString(KEY_JSBRIDGE_URL, thisurl);
        // The page gets the provider path for its top menu only when settopmenu is true.
        if (settopmenu) {
            postcard
                    .withString(KEY_JSBRIDGE_TOP_PROVIDER, "/im/SubsWebTopMenuProvider");
        }
        // No activity is given here, so the page starts with no transition and no request code.
        postcard.navigation();
    }

    /**
     * 转跳到web，并传入geelyToken到web
     *
     * @param url
     */
    public static void toWebWithGeelyToken(String url) {
        // Holds the full URL with the token appended, not the token itself. It is null for an
        // empty or unparseable URL.
        String token = getUrlWithToken(url, CommonHelper.getGeelyToken());
        startJsBridge(token);
    }

    /**
     * 转跳到web，并传入token到web
     */
    public static void toWebWithToken(Context context, String url) {
        // Navigates from the caller's context rather than the top activity, with the same
        // transition as startJsBridge.
        ARouter.getInstance()
                .build(KEY_PATH)
                .withString(KEY_JSBRIDGE_URL, getUrlWithToken(url, CommonHelper.getToken()))
                .withTransition(R.anim.activity_anim_bottom2top, R.anim.activity_anim_top2bottom)
                .navigation(context);
    }

    /**
     * Same page as toWebWithToken; the bridge page offers sharing through its own share menu.
     */
    public static void toWebWithTokenAndShare(Context context, String url) {
        toWebWithToken(context, url);
    }

    /**
     * 转跳x5web页面
     *
     * @param url
     */
    public static void toX5Web(String url) {
        // Passes the URL exactly as given, with no token, language tag or transition.
        ARouter.getInstance()
                .build(KEY_PATH_NORMAL)
                .withString(KEY_JSBRIDGE_URL, url)
                .navigation();
    }

    /**
     * 跳转到外部应用
     *
     * @param url
     */
    public static void openByBrowser(Context context, String url) {
        try {
            // 跳转到外部应用
            Intent intent = new Intent();  // 新建Intent
            intent.setAction("android.intent.action.VIEW");  // 设置Intent方向
            Uri content_url = Uri.parse(url);  // //设置内容
            intent.setData(content_url);
            try {
                // A null resolveActivity result means no installed app accepts this URI. A toast
                // is shown instead of starting the intent.
                if (context.getPackageManager().resolveActivity(intent, 65536) != null) {
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast("未安装相应客户端");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("跳转被拒绝，无法正常跳转");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为当前URL添加Token
     *
     * @param url
     * @param token
     * @return
     */
    public static String getUrlWithToken(String url, String token) {
        // Returns null for an empty URL or one HttpUrl cannot parse, such as a non-http scheme. A
        // null or empty token becomes an empty value. Parameters go after any existing query, so
        // query a=1 with token t under a Chinese locale becomes a=1&token=t&Accept-Language=zh-cn.
        if (TextUtils.isEmpty(url)) {
            XLog.e(TAG, "url is empty");
            return null;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            XLog.e(TAG, "url invalid:" + url);
            return null;
        }
        if (TextUtils.isEmpty(token)) {
            token = "";
        }

        return httpUrl.newBuilder()
                .addQueryParameter("token", token)
                .addQueryParameter("Accept-Language", getLanguage())
                .build().toString();
    }

    /**
     * 为当前URL添加Token
     *
     * @param url
     * @param userid
     * @param token
     * @return
     */
    public static String getUrlWithUesridAndToken(String url, String userid, String token, String thunbutoken) {
        // Only userid is defaulted to empty; both tokens are passed as given. The four parameters
        // are appended in the order userId, token, dalrifenToken, Accept-Language.
        if (TextUtils.isEmpty(url)) {
            XLog.e(TAG, "url is empty");
            return null;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            XLog.e(TAG, "url invalid:" + url);
            return null;
        }
        if (TextUtils.isEmpty(userid)) {
            userid = "";
        }

        return httpUrl.newBuilder()
                .addQueryParameter("userId", userid)
                .addQueryParameter("token", token)
                .addQueryParameter("dalrifenToken", thunbutoken)
                .addQueryParameter("Accept-Language", getLanguage())
                .build().toString();
    }

    public static String getLanguage() {
        // Only the language part is compared, so any Chinese locale, traditional included, yields
        // "zh-cn". Every other language, for example French, yields "en".
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(Global.getsLocale().getLanguage())) {
            return "zh-cn";
        }
        return "en";
    }
}

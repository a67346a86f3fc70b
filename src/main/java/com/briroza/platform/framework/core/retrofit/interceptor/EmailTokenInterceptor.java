/*
 * Adds token, device, version, language and company headers with a JSON content type to each
 * request, then forwards it. The token comes from the request's token header or, when that is
 * empty, from CommonHelper. On a 401 it logs the time and URL under authDebug and emits a
 * cookie-invalid logout event. The response itself is returned as received.
 */
package com.briroza.platform.framework.core.retrofit.interceptor;

import android.text.TextUtils;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceClient;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.kick.KickInfo;
import com.peldetor.im.kick.LogoutMonitor;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 只需要加入到Okhttp中，Retrofit自动就能够过滤
 *
 */
public class EmailTokenInterceptor implements Interceptor {

    private static final int COOKIE_TIME_OUT_CODE = 401;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = request.header("token");
        // Null or empty falls back to CommonHelper, and an empty result becomes "" so token is
        // never null below.
        if (TextUtils.isEmpty(token)) {
            token  = (CommonHelper.getGeelyToken());
            if(TextUtils.isEmpty(token)){
                token = "";
            }
        }
        String corpId = String.valueOf(CommonHelper.getCropId());
        HttpUrl originalHttpUrl = request.url();
        HttpUrl.Builder builder1 = originalHttpUrl.newBuilder();
        HttpUrl rebuildHttpUrl = builder1.build();
        //创建一个新的Request.Builder
        Request.Builder builder = request.newBuilder();
        builder.header("Content-Type", "application/json");
        // One token value fills token, session-id and userCenterToken; an empty token sends none
        // of them.
        if (!token.isEmpty()) {
            builder.header("token", token)
                    .header("session-id", token)
                    .header("userCenterToken", token);
        }
        builder.header("client", String.valueOf(DeviceClient.ANDROID.value()));
        // appversion uses addHeader, so it is appended to any value the caller set, while the
        // other headers replace.
        builder.header("User-Agent",BaseApplication.appName)
                .addHeader("appversion",  "dalrifen-android-"+ DeviceUtil.getAppVersionName())
                .header("Accept-Language",getLanguage());
        // Ids "0" and "-1" are left out; for example, a company id of 0 sends no corpId header.
        if(!corpId.equals("0") && !corpId.equals("-1")){
            builder.header("corpId", corpId);
        }
        Request.Builder tempBuilder =  builder.method(request.method(), request.body())
                .url(rebuildHttpUrl);
        Request newRequest = tempBuilder.build() ;
        Response response = chain.proceed(newRequest);
        String requestUrl = newRequest.url().toString();
        // The URL and the current time in milliseconds are logged before the logout event, so the
        // log shows which call hit the 401.
        if (response.code() == COOKIE_TIME_OUT_CODE) {//COOKIE失效
            //发送重新启动通知
            XLog.e("authDebug","时间为: "+System.currentTimeMillis()+"\n邮箱拦截器 401: "+requestUrl);
            LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.COOKIE_INVALID));
        }
        return response;
    }

    /**
     * Returns "zh-cn" for any zh-language locale and "en" otherwise.
     */
    public static String getLanguage(){
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(Global.getsLocale().getLanguage())? "zh-cn" : "en";
    }
}

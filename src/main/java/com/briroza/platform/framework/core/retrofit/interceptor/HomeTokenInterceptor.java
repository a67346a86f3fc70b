/*
 * Prepares requests for the home clients by setting a JSON content type, the app name as
 * User-Agent and an Authorization header, then forwards them with URL and body unchanged. A 401 is
 * only logged under authDebug with the time and URL. Unlike the other token interceptors, it emits
 * no logout event.
 */
package com.briroza.platform.framework.core.retrofit.interceptor;

import android.text.TextUtils;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.XLog;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 家园Token拦截器
 *
 */
public class HomeTokenInterceptor implements Interceptor {

    private static final int COOKIE_TIME_OUT_CODE = 401;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl originalHttpUrl = request.url();
        String token = request.header("token");
        if (TextUtils.isEmpty(token)) {
            token  = (CommonHelper.getGeelyToken());
        }
        HttpUrl.Builder builder1 = originalHttpUrl.newBuilder();
        // Rebuilt without changes, so the URL stays as it was sent.
        HttpUrl rebuildHttpUrl = builder1
                .build();
        //创建一个新的Request.Builder
        Request.Builder builder = request.newBuilder();
        builder.header("Content-Type", "application/json");
        builder.header("User-Agent",BaseApplication.appName);
        String geelyToken = CommonHelper.getGeelyToken();
        // When CommonHelper's second token is present, it alone is sent as Authorization;
        // otherwise CommonHelper.getToken() is sent and tokenType 9 is added.
        if (!TextUtils.isEmpty(geelyToken)) {
            builder.header("Authorization", geelyToken);
        } else {
            builder.header("Authorization", CommonHelper.getToken());
            builder.header("tokenType", "9");
        }
        Request.Builder tempBuilder =  builder.method(request.method(), request.body())
                .url(rebuildHttpUrl);
        Request newRequest = tempBuilder.build() ;
        Response response = chain.proceed(newRequest);
        String requestUrl = newRequest.url().toString();
        if (response.code() == COOKIE_TIME_OUT_CODE) {//COOKIE失效
            XLog.e("authDebug","时间为: "+System.currentTimeMillis()+"\n邮箱拦截器 401: "+requestUrl);
        }
        return response;
    }

    /**
     * Any zh-language locale gives "zh-cn", everything else "en".
     */
    public static String getLanguage(){
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(Global.getsLocale().getLanguage())? "zh-cn" : "en";
    }
}

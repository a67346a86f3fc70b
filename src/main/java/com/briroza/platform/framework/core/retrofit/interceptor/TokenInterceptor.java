/*
 * Adds the main set of identity headers to each request: the token in three headers, client type,
 * User-Agent, app version, language, company id, user id and, when present, a second token from
 * CommonHelper. On a 401 it first writes every request header into an analytics trace through
 * EventTrace, with token values masked. It then emits a cookie-invalid logout event. The response
 * is returned to the caller whether or not it was a 401.
 */
package com.briroza.platform.framework.core.retrofit.interceptor;

import android.text.TextUtils;

import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceClient;
import com.briroza.platform.common.utils.DeviceUtil;
import com.peldetor.im.kick.KickInfo;
import com.peldetor.im.kick.LogoutMonitor;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 只需要加入到Okhttp中，Retrofit自动就能够过滤
 *
 */
public class TokenInterceptor implements Interceptor {

    private static final int COOKIE_TIME_OUT_CODE = 401;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = request.header("token");
        // An empty or missing token header falls back to CommonHelper.getToken().
        if (TextUtils.isEmpty(token)) {
            token  = (CommonHelper.getToken());
        }
        String corpId = String.valueOf(CommonHelper.getCropId());
        HttpUrl originalHttpUrl = request.url();
        HttpUrl.Builder builder1 = originalHttpUrl.newBuilder();
        HttpUrl rebuildHttpUrl = builder1.build();
        //创建一个新的Request.Builder
        Request.Builder builder = request.newBuilder();
        builder.header("Content-Type", "application/json");
        // The token goes into three headers at once; an empty token sends none of them.
        if (!token.isEmpty()) {
            builder.header("token", token)
                    .header("session-id", token)
                    .header("userCenterToken", token);
        }
        builder.header("client", String.valueOf(DeviceClient.ANDROID.value()));
        builder.header("User-Agent",BaseApplication.appName)
                .addHeader("appversion",  "dalrifen-android-"+ DeviceUtil.getAppVersionName())
                .header("Accept-Language",getLanguage());
        // Company ids "0" and "-1" are skipped; for example, -1 sends no corpId header.
        if(!corpId.equals("0") && !corpId.equals("-1")){
            builder.header("corpId", corpId);
        }
        builder.header("userId",CommonHelper.getUserId());
        String geelyToken = CommonHelper.getGeelyToken();
        // The second token is added only when non-empty, so an empty value never sends a blank
        // header.
        if(!TextUtils.isEmpty(geelyToken)){
            builder.header("geelyToken", geelyToken);
        }
        Request.Builder tempBuilder =  builder.method(request.method(), request.body())
                .url(rebuildHttpUrl);
        Request newRequest = tempBuilder.build() ;
        Response response = chain.proceed(newRequest);
        String requestUrl = newRequest.url().toString();
        if (response.code() == COOKIE_TIME_OUT_CODE) {//COOKIE失效
            //发送重新启动通知
            Headers headers = newRequest.headers();
            StringBuilder headerSb = new StringBuilder("请求头为: \n");
            int len = newRequest.headers().size();
            // Headers.get returns the last value for a name, so a name that appears twice is
            // listed twice, both times with that last value.
            for(int i=0; i < len; i++){
                String headerName = headers.name(i);
                String headerValue = headers.get(headerName);
                // token values are not sent to the analytics trace
                if (isTokenHeader(headerName)) {
                    headerValue = "***";
                }
                headerSb.append("headerName: ").append(headerName).append("------------>").append("Value: ").append(headerValue).append("\n");
            }
            // The trace is recorded before the logout event is emitted. Each line holds the header
            // name, an arrow, then the value, or *** for a token header.
            EventTrace.track("TokenInterceptor", "Headers", headerSb.toString());
            LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.COOKIE_INVALID));
        }
        return response;
    }

    /**
     * Matches the four token-bearing header names regardless of case; for example, "Token" and
     * "SESSION-ID" both count.
     */
    private static boolean isTokenHeader(String headerName) {
        return "token".equalsIgnoreCase(headerName)
                || "session-id".equalsIgnoreCase(headerName)
                || "userCenterToken".equalsIgnoreCase(headerName)
                || "geelyToken".equalsIgnoreCase(headerName);
    }

    /**
     * zh-language locales, simplified or traditional, give "zh-cn"; all others give "en".
     */
    public static String getLanguage(){
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(Global.getsLocale().getLanguage())? "zh-cn" : "en";
    }
}

/*
 * Refuses to run when the top activity reports no network, and otherwise adds the cloud-disk auth
 * value as a query parameter and a JSON content type to each request. A 401 response emits a
 * logout event with the cloud-auth reason.
 */
package com.briroza.platform.framework.core.retrofit.interceptor;

import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.NetworkHttpManager;
import com.peldetor.common.AppManager;
import com.peldetor.im.kick.KickInfo;
import com.peldetor.im.kick.LogoutMonitor;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudTokenInterceptor implements Interceptor {

    private static final int COOKIE_TIME_OUT_CODE = 401;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Throwing ConnectException here fails the call before any network attempt is made.
        if (!NetworkHttpManager.isNetworkConnected(AppManager.getInstance().getTopActivity())) {
            throw new ConnectException("当前网络不可用，请检查网络设置");
        }
        Request request = chain.request();
        HttpUrl originalHttpUrl = request.url();
        HttpUrl.Builder builder1 = originalHttpUrl.newBuilder();
        String auth =  CommonHelper.getCloudDiskAuth();
        // addQueryParameter appends rather than replaces. For example, /files?id=7 becomes
        // /files?id=7&auth=value, and an auth parameter already present would be kept beside the
        // new one.
        HttpUrl rebuildHttpUrl = builder1.addQueryParameter("auth",auth)
                .build();

        //创建一个新的Request.Builder
        Request.Builder builder = request.newBuilder();
        builder.header("Content-Type", "application/json");
        Request.Builder tempBuilder =  builder.method(request.method(), request.body())
                .url(rebuildHttpUrl);
        Response response = chain.proceed(tempBuilder.build());
        if (response.code() == COOKIE_TIME_OUT_CODE) {//COOKIE失效
            //发送重新启动通知
            LogoutMonitor.getInstance().emitter(new KickInfo(KickInfo.REASON.CLOUD_AUTH_INVALID));
        }
        return response;
    }

    /**
     * Any zh-language locale yields "zh-cn", all others "en".
     */
    public static String getLanguage(){
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(Global.getsLocale().getLanguage())? "zh-cn" : "en";
    }
}

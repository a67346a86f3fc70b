/*
 * Adds identity headers to each outgoing OkHttp request (app ID, login account, user signature, a
 * fixed SDK version and the terminal type), then sends the rebuilt request on down the chain.
 */
package com.jallaza.imsdk.util.http;

import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.manager.system.SIMManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private static final String TAG = "HeaderInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Config is read on every call, so a later login's account and signature reach subsequent
        // requests.
        String appId = ConfigProvider.getInstance().getAppConfig().getAppId();
        String account = ConfigProvider.getInstance().getLoginConfig().getAccount();
        String userSig = ConfigProvider.getInstance().getLoginConfig().getUserSig();
        // Terminal is sent as the enum ordinal, so reordering its constants changes the header
        // value.
        return chain.proceed(request
                .newBuilder()
                .addHeader("appId", appId)
                .addHeader("account", account)
                .addHeader("userSig", userSig)
                .addHeader("sdkVersion", "1.1.3")
                .addHeader("terminal", String.valueOf(SIMManager.getInstance().getSimTerminalType().ordinal()))
                .build());
    }
}

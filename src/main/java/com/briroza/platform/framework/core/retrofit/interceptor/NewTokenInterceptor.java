package com.briroza.platform.framework.core.retrofit.interceptor;

import android.text.TextUtils;

import com.briroza.platform.common.helper.CommonHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps a token that the server renews in the "token" response header, so later requests send the
 * new one.
 */
public class NewTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String newToken = response.header("token");
        if (!TextUtils.isEmpty(newToken) && !newToken.equals(CommonHelper.getToken())) {
            CommonHelper.setToken(newToken);
        }
        return response;
    }
}

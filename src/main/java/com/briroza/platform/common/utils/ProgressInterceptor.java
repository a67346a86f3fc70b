package com.briroza.platform.common.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor of the OkHttp client Glide loads images with (see MyGlideModule). No screen
 * follows image download progress, so requests pass through unchanged.
 */
public class ProgressInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}

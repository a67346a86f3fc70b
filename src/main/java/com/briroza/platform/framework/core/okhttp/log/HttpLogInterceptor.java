package com.briroza.platform.framework.core.okhttp.log;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call: method, URL and text body of the request, then status, time and text body of
 * the response. Headers are left out, since they carry the tokens.
 */
public class HttpLogInterceptor implements Interceptor {

    private static final long MAX_BODY_LOG = 64 * 1024;

    protected final String tag;

    public HttpLogInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder requestLog = new StringBuilder("--> ")
                .append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        if (requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            requestLog.append('\n').append(buffer.readString(StandardCharsets.UTF_8));
        }
        log(requestLog.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED " + request.url() + ": " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        StringBuilder responseLog = new StringBuilder("<-- ")
                .append(response.code()).append(' ').append(request.url())
                .append(" (").append(tookMs).append("ms)");
        if (response.body() != null && isText(response.body().contentType())) {
            responseLog.append('\n').append(response.peekBody(MAX_BODY_LOG).string());
        }
        log(responseLog.toString());
        return response;
    }

    protected void log(String message) {
        Log.d(tag, message);
    }

    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return false;
        }
        String subtype = contentType.subtype();
        return "text".equals(contentType.type())
                || subtype.contains("json")
                || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}

/*
 * Builds a plain GET request from the builder that OkHttpRequest prepares, with no request body.
 * If building fails, the exception is printed and null is returned.
 */
package com.briroza.platform.framework.core.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest {
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        try {
            return builder.get().build();
        }catch (Exception e) {
            e.printStackTrace();
        }
       return null;
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }
}

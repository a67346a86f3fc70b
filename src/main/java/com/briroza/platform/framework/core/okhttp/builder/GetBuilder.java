package com.briroza.platform.framework.core.okhttp.builder;

import com.briroza.platform.framework.core.okhttp.request.GetRequest;
import com.briroza.platform.framework.core.okhttp.request.RequestCall;

import java.util.Map;

public class GetBuilder {

    private final Map<String, String> headers;

    private String url;

    private Object tag;

    public GetBuilder(Map<String, String> headers) {
        this.headers = headers;
    }

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestCall build() {
        return new GetRequest(url, tag, null, headers).build();
    }
}

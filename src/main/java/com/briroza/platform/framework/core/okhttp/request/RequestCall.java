package com.briroza.platform.framework.core.okhttp.request;

import com.briroza.platform.framework.core.okhttp.OkHttpUtils;
import com.briroza.platform.framework.core.okhttp.callback.FileCallBack;

/**
 * A built request, sent on the shared client when executed.
 */
public class RequestCall {

    private final OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    public void execute(FileCallBack callBack) {
        callBack.enqueue(OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest()));
    }
}

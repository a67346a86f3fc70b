package com.briroza.platform.framework.core.okhttp.log;

import com.briroza.platform.framework.utils.XLog;

/**
 * Same log as HttpLogInterceptor, written to the XLog files instead of logcat.
 */
public class HttpXLogInterceptor extends HttpLogInterceptor {

    public HttpXLogInterceptor(String tag) {
        super(tag);
    }

    @Override
    protected void log(String message) {
        XLog.i(tag, message);
    }
}

package com.briroza.platform.framework.utils;

import android.util.Log;

import com.jallaza.imsdk.util.log.ILog;

/**
 * Routes the IM SDK's log into XLog.
 */
public class ImSdkLog implements ILog {

    @Override
    public void logV(String tag, String msg) {
        XLog.v(tag, msg);
    }

    @Override
    public void logD(String tag, String msg) {
        XLog.d(tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        XLog.i(tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        XLog.w(tag, msg);
    }

    @Override
    public void logW(String tag, String msg, Throwable tr) {
        XLog.w(tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public void logE(String tag, String msg) {
        XLog.e(tag, msg);
    }

    @Override
    public void logE(String tag, String msg, Throwable tr) {
        XLog.e(tag, msg + '\n' + Log.getStackTraceString(tr));
    }
}

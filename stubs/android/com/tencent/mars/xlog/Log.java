// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog, not served): only the members this app
// calls. Entries go to android.util.Log, filtered by the level of the Xlog set with setLogImp (all
// levels before that). Nothing is buffered, so flush and close have nothing to do.
package com.tencent.mars.xlog;

import android.os.Build;

public class Log {
    private static LogImp logImp;

    public interface LogImp {
        int getLogLevel();
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderFlush(boolean isSync) {
    }

    public static void appenderClose() {
    }

    public static String getSysInfo() {
        return "VERSION.RELEASE:[" + Build.VERSION.RELEASE + "] VERSION.SDK_INT:[" + Build.VERSION.SDK_INT
                + "] BOARD:[" + Build.BOARD + "] DEVICE:[" + Build.DEVICE + "] MANUFACTURER:[" + Build.MANUFACTURER
                + "] MODEL:[" + Build.MODEL + "]";
    }

    public static void v(String tag, String msg) {
        if (enabled(Xlog.LEVEL_VERBOSE)) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled(Xlog.LEVEL_DEBUG)) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled(Xlog.LEVEL_INFO)) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled(Xlog.LEVEL_WARNING)) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled(Xlog.LEVEL_ERROR)) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        if (enabled(Xlog.LEVEL_ERROR)) {
            String message = obj == null || obj.length == 0 ? format : String.format(format, obj);
            android.util.Log.e(tag, message + "  " + android.util.Log.getStackTraceString(tr));
        }
    }

    private static boolean enabled(int level) {
        return logImp == null || level >= logImp.getLogLevel();
    }
}

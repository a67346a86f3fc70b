/*
 * Routes each log call to the logger registered on SIMManager when one is set, and otherwise to
 * Android's Log with the same tag and level. The registered logger is checked on every call, so
 * setting or clearing it takes effect at once. Overloads taking a method name prefix the message
 * as "[method] msg" and delegate to the two-argument form of the same level.
 */
package com.jallaza.imsdk.util;

import android.util.Log;

import com.jallaza.imsdk.client.manager.system.SIMManager;

public class GIMLog {

    public static void v(String tag, String msg) {
        if (SIMManager.getInstance().getLog() != null) {
            SIMManager.getInstance().getLog().logV(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (SIMManager.getInstance().getLog() != null) {
            SIMManager.getInstance().getLog().logD(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (SIMManager.getInstance().getLog() != null) {
            SIMManager.getInstance().getLog().logI(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    /**
     * Logs with the calling method's name before the message.
     */
    public static void i(String tag, String method, String msg) {
        i(tag, "[" + method + "] " + msg);
    }

    public static void w(String tag, String msg) {
        if (SIMManager.getInstance().getLog() != null) {
            SIMManager.getInstance().getLog().logW(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    /**
     * The throwable is passed on, so its stack trace reaches whichever logger is chosen.
     */
    public static void w(String tag, String msg, Throwable throwable) {
        if (SIMManager.getInstance().getLog() != null) {
            SIMManager.getInstance().getLog().logW(tag, msg, throwable);
        } else {
            Log.w(tag, msg, throwable);
        }
    }

    public static void w(String tag, String method, String msg) {
        w(tag, "[" + method + "] " + msg);
    }

    public static void e(String tag, String msg) {
        if (SIMManager.getInstance().getLog() != null) {
            SIMManager.getInstance().getLog().logE(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (SIMManager.getInstance().getLog() != null) {
            SIMManager.getInstance().getLog().logE(tag, msg, throwable);
        } else {
            Log.e(tag, msg, throwable);
        }
    }

    public static void e(String tag, String method, String msg) {
        e(tag, "[" + method + "] " + msg);
    }

    /**
     * String.valueOf makes a throwable with a null message log the text "null"; the throwable
     * itself must not be null.
     */
    public static void e(String tag, Throwable throwable) {
        e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}

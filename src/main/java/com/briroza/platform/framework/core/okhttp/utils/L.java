/*
 * Logs at debug level under tag "OkHttp", but only while debug, which starts false, is set.
 */
package com.briroza.platform.framework.core.okhttp.utils;

import android.util.Log;

public class L {
    private static boolean debug = false;

    public static void e(String msg) {
        if (debug) {
            Log.d("OkHttp", msg);
        }
    }
}

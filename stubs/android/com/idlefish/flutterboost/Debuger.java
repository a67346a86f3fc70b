// Stand-in for FlutterBoost (com.idlefish.flutterboost, not served): reports FlutterBoost's errors.
// A debug build throws them unless safe mode is on; otherwise they are logged.
package com.idlefish.flutterboost;

import android.util.Log;

public class Debuger {
    private static boolean safeMode;

    public static void setSafeMode(boolean safeMode) {
        Debuger.safeMode = safeMode;
    }

    static void exception(RuntimeException e) {
        if (FlutterBoost.instance().platform().isDebug && !safeMode) {
            throw e;
        }
        Log.e("FlutterBoost", "FlutterBoost error", e);
    }
}

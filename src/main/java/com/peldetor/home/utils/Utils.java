/*
 * Static helpers for the home widgets that swallow failures: color parsing falls back to 0, and
 * the manifest meta-data lookup falls back to an empty or null string.
 */
package com.peldetor.home.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.briroza.platform.framework.utils.XLog;

public class Utils {

    /**
     * Returns 0, a fully transparent color, for null or unparseable input; "#FF0000" yields
     * 0xFFFF0000.
     */
    public static int parseColorNoCrash(String color) {
        if (null == color) return 0;
        int ret = 0;
        try {
            ret = Color.parseColor(color);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            XLog.e("HomeFragment", "theme color parse error " + iae);
        }
        return ret;
    }

    /**
     * Returns "" for a null context or any failed lookup, such as absent meta-data, and null when
     * only the key is absent.
     */
    public static String getAndroidManifestUrl(Context context, String key) {
        String requestUrl = "";
        if (context == null) {
            return requestUrl;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            requestUrl = appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestUrl;
    }
}

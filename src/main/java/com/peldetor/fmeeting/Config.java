/*
 * Reads server addresses from the application's manifest meta-data, looking them up on every call
 * through the package manager of the BaseApplication instance.
 */
package com.peldetor.fmeeting;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;

public class Config {

    private final static String TAG = "Config";

    public static String getWebSocketUrl() {
        String host = getMetaData("F_MEETING_SERVER");
        return host;
    }

    public static String getIceServer() {
        return getMetaData("F_MEETING_ICE_SERVER");
    }

    /**
     * Returns the empty default if the package lookup fails or there is no meta-data bundle.
     * Returns null if the bundle lacks the key, since Bundle.getString gives null then, so callers
     * must handle both results.
     */
    private static String getMetaData(@NonNull String key) {
        Context context = BaseApplication.getInstance();
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                value = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e(TAG, e);
        }
        return value;
    }
}

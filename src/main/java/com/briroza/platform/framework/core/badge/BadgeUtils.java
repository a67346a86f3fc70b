package com.briroza.platform.framework.core.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.briroza.platform.framework.utils.XLog;

/**
 * Launcher icon badge on Huawei and Honor phones, through their launcher's badge provider (needs
 * the permission com.huawei.android.launcher.permission.CHANGE_BADGE). Other launchers are left
 * alone.
 */
public class BadgeUtils {

    private static final String TAG = "BadgeUtils";

    private static final Uri HW_BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    /**
     * Shows BadgeCount's total on the icon; 0 hides the badge.
     */
    public static void setHWBadgeNum(Context context) {
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER) && !"honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return;
        }
        ComponentName launcher = launchIntent.getComponent();
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launcher.getClassName());
        extra.putInt("badgenumber", BadgeCount.getTotalCount());
        try {
            context.getContentResolver().call(HW_BADGE_URI, "change_badge", null, extra);
        } catch (Exception e) {
            // Launcher versions without the badge provider, or without the permission granted.
            XLog.e(TAG, e);
        }
    }
}

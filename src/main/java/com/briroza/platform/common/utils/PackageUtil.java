/*
 * Launches an installed app by package name. checkPackageInstalled asks PackageManager for the
 * package info, and startAppByPackage then starts that package's launch intent. Both return false
 * instead of throwing when the package is missing, and startAppByPackage also returns false when
 * the app has no launch intent.
 */
package com.briroza.platform.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.briroza.platform.framework.utils.XLog;

public class PackageUtil {

    /**
     * 通过包名启动应用
     */
    public static boolean startAppByPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent;
        //检查应用是否存在
        boolean appExist = checkPackageInstalled(context, packageName);
        if (appExist) {
            mainIntent = packageManager.getLaunchIntentForPackage(packageName);
            // An installed package without a launcher activity has no launch intent.
            if (mainIntent == null) {
                return false;
            }
            context.startActivity(mainIntent);
            return true;
        }
        return false;
    }

    /**
     * 检查应用是否存在
     */
    public static boolean checkPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 ask only for basic info; a missing package throws NameNotFoundException,
            // which is logged and treated as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e(e);
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}

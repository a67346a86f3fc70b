/*
 * Answers three connectivity questions: whether an active network is available, whether the active
 * network is Wi-Fi, and whether a host answers the system ping command.
 */
package com.jallaza.imsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 网络工具
 */
public class NetworkUtils {

    /**
     * 手机是否联网
     *
     * @param context
     * @return true:有网/false:无网
     */
    public static boolean isNetworkAvailable(Context context) {
        // The service is looked up through the application context; a missing service or no active
        // network counts as offline.
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return activeNetInfo != null && activeNetInfo.isAvailable();
    }

    /**
     * 手机是否是以wifi形式联网
     *
     * @param context
     * @return true:wifi/false:其它网络
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm != null ? cm.getActiveNetworkInfo() : null;

        // No active network, or any network type other than Wi-Fi, returns false.
        return activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * 检测IP地址是否可用
     *
     * @return true:可用/false:不可用
     */
    public static boolean isAvailableByPing(String url) {
        // A URL is cut down to its host; a string with no scheme, such as a bare IP address, has
        // no host here and falls to the default.
        if (!TextUtils.isEmpty(url)) {
            url = Uri.parse(url).getHost();
        }
        if (TextUtils.isEmpty(url)) {
            url = "223.5.5.5"; // 阿里公共dns
        }

        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            GIMLog.i("ping", "ping process start");
            // Sends three probes with a three-second deadline; waitFor blocks the calling thread
            // until ping exits, and only exit code 0 returns true.
            process = runtime.exec("ping -c 3 -w 3 " + url);//ping3次
            int i = process.waitFor();
            GIMLog.i("ping", "ping Process:" + i);

            return i == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
            runtime.gc();
        }
        return false;
    }
}

package com.jallaza.imsdk.util;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.jallaza.imsdk.client.config.ConfigProvider;

public class PermissionUtil {
    /**
     * True only when the given permission is granted to the context held by ConfigProvider's
     * singleton.
     */
    public static boolean hasPermission(String permission) {
        int ret = ActivityCompat.checkSelfPermission(
            ConfigProvider.getInstance().getContext(),
            permission
        );

        return ret == PackageManager.PERMISSION_GRANTED;
    }
}

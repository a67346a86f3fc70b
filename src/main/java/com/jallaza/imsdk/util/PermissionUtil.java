package com.jallaza.imsdk.util;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.jallaza.imsdk.client.manager.system.SIMManager;

public class PermissionUtil {
    /**
     * True only when the given permission is granted to the context held by SIMManager's
     * singleton.
     */
    public static boolean hasPermission(String permission) {
        int ret = ActivityCompat.checkSelfPermission(
            SIMManager.getInstance().getContext(),
            permission
        );

        return ret == PackageManager.PERMISSION_GRANTED;
    }
}

/*
 * Requests permissions through DynamicPermissionHelper with argument 1; listener.goOn runs only
 * when they are granted, while a denial shows a toast and leaves the listener uncalled.
 */
package com.jallaza.oaapp.call.utils;

import android.app.Activity;

import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.framework.utils.ToastUtils;

import javax.validation.constraints.NotNull;

public class PermissionChecker {
    public void check(@NotNull Activity activity, Listener listener) {

        DynamicPermissionHelper.getInstance().request(activity, 1)
                .permissionsGranted(listener::goOn)
                .permissionsDenied(()-> ToastUtils.showToast("没有权限"))
                .apply();
    }

    public interface Listener {
        void goOn();
    }
}

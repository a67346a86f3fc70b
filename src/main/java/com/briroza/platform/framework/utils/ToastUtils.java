/*
 * Thin static front to the com.hjq.toast ToastUtils library. initToast passes the Application to
 * the library's init. The String overloads skip null or empty messages, and the int overload
 * passes the resource id straight through.
 */
package com.briroza.platform.framework.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public class ToastUtils {

    public static void showToast(String message) {
        if (TextUtils.isEmpty(message)) return;
        com.hjq.toast.ToastUtils.show(message);
    }

    /**
     * The context is ignored; this behaves exactly like showToast(String).
     */
    public static void showToast(Context context, String message) {
        showToast(message);
    }

    public static void showToast(int resid) {
        com.hjq.toast.ToastUtils.show(resid);
    }

    public static void showTextCenterToast(String message) {
        showToast(message);
    }

    public static void initToast(Application application) {
        com.hjq.toast.ToastUtils.init(application);
    }
}

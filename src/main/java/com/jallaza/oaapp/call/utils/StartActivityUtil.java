/*
 * Starts an activity without an Activity context: the intent is wrapped in a one-shot
 * PendingIntent on the application context and sent; if it was cancelled the error is only logged.
 */
package com.jallaza.oaapp.call.utils;

import android.app.PendingIntent;
import android.content.Intent;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;

public class StartActivityUtil {
    private static final String TAG = "";

    public static final void start(Intent intent) {
        PendingIntent pi = PendingIntent.getActivity(BaseApplication.getInstance(), 0,
                intent, PendingIntent.FLAG_ONE_SHOT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            XLog.e(TAG, e);
        }
    }

}

/*
 * Shows toast messages centred on screen for the long duration, using the application instance as
 * context so callers need no Context of their own.
 */
package com.peldetor.fmeeting.app.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.briroza.platform.common.application.BaseApplication;

public class ToastUtils {

    public static void show(String content) {
        Toast toast = Toast.makeText(BaseApplication.getInstance(), content, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void show(int id) {
        show(BaseApplication.getInstance().getString(id));
    }
}

/*
 * Gives one short 200 ms vibration through the application-wide Vibrator service, picking the call
 * that fits the device's Android version.
 */
package com.briroza.platform.common.notification;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.briroza.platform.common.application.BaseApplication;

public class VibratorUtil {

    private static final int VIBRATE_TIME = 200;

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O); older devices use the deprecated
        // millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_TIME, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_TIME);
        }
    }

}

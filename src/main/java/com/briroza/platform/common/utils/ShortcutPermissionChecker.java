package com.briroza.platform.common.utils;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Whether the launcher lets this app place shortcuts on the home screen.
 */
public class ShortcutPermissionChecker {

    public static boolean check(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }
}

package com.briroza.platform.common.kpswitcher.util;

import android.content.Context;

/**
 * Height of the system status bar.
 */
public class StatusBarHeightUtil {

    private static int sStatusBarHeight = -1;

    public static synchronized int getStatusBarHeight(Context context) {
        if (sStatusBarHeight < 0) {
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            sStatusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
        return sStatusBarHeight;
    }
}

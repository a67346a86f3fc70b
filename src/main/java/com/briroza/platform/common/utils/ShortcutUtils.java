package com.briroza.platform.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Home screen shortcuts to a contact.
 */
public class ShortcutUtils {

    /**
     * Extra of the shortcut's launch intent: the IM number of the contact to chat with.
     */
    public static final String EXTRA_IM_NO = "imNo";

    /**
     * Asks the launcher to pin a shortcut named after the contact, with the avatar as icon. It
     * starts the app with EXTRA_IM_NO set to the contact's IM number.
     */
    public static void addShortcut(Context context, String name, Bitmap avatar, String imNo) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        launch.setAction(Intent.ACTION_MAIN);
        launch.putExtra(EXTRA_IM_NO, imNo);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "contact_" + imNo)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithBitmap(avatar))
                .setIntent(launch)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}

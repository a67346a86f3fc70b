package com.briroza.platform.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone actions started from the app.
 */
public class PhoneUtil {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void call(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}

// Stand-in for the OPPO Heytap push SDK (com.heytap.msp, not served): only the members this app
// calls. Heytap push works only where the ColorOS/Heytap push service app is installed, and gives a
// register id only after register(), which this app never calls; so the id stays null.
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;

public class HeytapPushManager {
    private static final String[] PUSH_SERVICE_PACKAGES = {"com.heytap.mcs", "com.coloros.mcs"};

    private static Context context;

    public static void init(Context context, boolean debug) {
        HeytapPushManager.context = context.getApplicationContext();
    }

    public static boolean isSupportPush() {
        for (String pkg : PUSH_SERVICE_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /** Null: without register() the device has no Heytap register id. */
    public static String getRegisterID() {
        return null;
    }

    /** The permission prompt belongs to the Heytap service app; it is reached only after registration. */
    public static void requestNotificationPermission() {
    }
}

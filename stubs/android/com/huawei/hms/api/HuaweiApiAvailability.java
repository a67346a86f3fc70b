// Stand-in for the Huawei HMS SDK (com.huawei.hms, not served): only the members this app calls.
// The stand-in HMS service has no install/update screens, so no connection error can be resolved
// by the user.
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** Never reached: isUserResolvableError is false for every code, and there is no screen to open. */
    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }
}

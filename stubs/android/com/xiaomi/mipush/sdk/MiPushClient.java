// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush, not served): only the members this app
// calls. The app never registers with Xiaomi push, so the stand-in shows no MiPush notifications
// and there is nothing for clearNotification to remove.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void clearNotification(Context context) {
    }
}

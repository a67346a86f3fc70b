// Stand-in for the Getui push SDK (com.igexin, not served): the SDK's core service, which the app
// subclasses. PushManager.initialize starts it; it holds no push connection here.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

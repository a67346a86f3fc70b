// Stand-in for the Getui push SDK (com.igexin, not served): only the members this app calls.
// The stand-in is its own push service: initialize() registers this device (a client id kept in
// the app's preferences), starts the Getui service and hands the client id to the app's
// GTIntentService, as the real SDK does once registration succeeds. Both services are found among
// the services the manifest declares.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> register(app));
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    private void register(Context context) {
        String clientId = clientId(context);
        if (logger != null) {
            logger.log("Getui registered, clientid = " + clientId);
        }
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (info.services == null) {
            return;
        }
        for (ServiceInfo service : info.services) {
            Class<?> type;
            try {
                type = Class.forName(service.name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (PushService.class.isAssignableFrom(type)) {
                context.startService(new Intent(context, type));
            } else if (GTIntentService.class.isAssignableFrom(type)) {
                context.startService(new Intent(context, type).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
            }
        }
    }

    static String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        return clientId;
    }
}

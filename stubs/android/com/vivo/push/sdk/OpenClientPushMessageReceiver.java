// Stand-in for the vivo push SDK (com.vivo.push, not served): only the members this app calls.
// The receiver the app extends: a registration broadcast hands it the device's regId, a click
// broadcast reports a clicked notification.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_REG_ID = "com.vivo.pushclient.action.RECEIVE_REG_ID";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.vivo.pushclient.action.NOTIFICATION_CLICKED";
    public static final String EXTRA_REG_ID = "reg_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE_REG_ID.equals(intent.getAction())) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, new UPSNotificationMessage());
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}

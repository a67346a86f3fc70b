/*
 * Runs a service that puts itself in the foreground with a call notification as soon as it is
 * created, and offers static helpers that start and stop it from an Activity. onBind returns null,
 * so clients start it but cannot bind to it, and onStartCommand keeps the Service default restart
 * result.
 */
package com.peldetor.fmeeting.demo;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.peldetor.fmeeting.R;
import com.ycbjie.notificationlib.NotificationUtils;

public class KeepAliveService extends Service {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, KeepAliveService.class);
        activity.startService(intent);
    }

    public static void stop(Activity activity) {
        Intent intent = new Intent(activity, KeepAliveService.class);
        activity.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationUtils notificationUtils = new NotificationUtils(this);
        notificationUtils.setContentIntent(null);
        Notification notification = notificationUtils.getNotification("闪会", "通话中....", R.drawable.icon_sb);
        // The value 10 is this notification's id; startForeground needs a non-zero id.
        startForeground(10, notification);
    }
}

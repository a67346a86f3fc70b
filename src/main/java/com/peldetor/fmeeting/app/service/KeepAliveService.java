/*
 * Keeps the app in the foreground during a call: start and stop launch and end this service from
 * an Activity, and onCreate posts an ongoing notification through startForeground that opens
 * MeetingActivity when tapped. The service is start-only, since binding returns no binder.
 */
package com.peldetor.fmeeting.app.service;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingActivity;
import com.ycbjie.notificationlib.NotificationUtils;

public class KeepAliveService extends Service {

    public static void start(Activity activity) {
        activity.startService(new Intent(activity, KeepAliveService.class));
    }

    public static void stop(Activity activity) {
        activity.stopService(new Intent(activity, KeepAliveService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The base implementation returns START_STICKY, so if the system kills the process it may
        // recreate the service later with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per service instance, so repeated start calls do not post a second
        // notification.
        createNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createNotification() {
        NotificationUtils mNotificationUtils = new NotificationUtils(this);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MeetingActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = mNotificationUtils.setContentIntent(pendingIntent).getNotification("闪会", "通话中....", R.drawable.icon_sb);
        startForeground(10, notification);
    }
}

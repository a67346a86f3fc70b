/*
 * Notification helpers for an ongoing call: getCallNotification builds a notification whose tap
 * opens Call2Activity's recover intent, sendCall fires that intent at once, and
 * createNotificationChannel registers the channel with id "default" on Android O and later.
 */
package com.jallaza.oaapp.call.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.present.Call2Activity;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;
import com.ycbjie.notificationlib.NotificationUtils;

public class NotificationUtil {

    private static final String TAG = "NotificationUtil";

    private static final String CHANNEL_ID = "default";//标识
    private static final String CHANNEL_NAME = "Default_Channel";//名称

    public static Notification getCallNotification(Context context) {
        // With request code 0 and no flags, a matching PendingIntent already held by the system is
        // reused with its old extras, so both methods here share one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, Call2Activity.getRecoverIntent(context), 0);
        return new NotificationUtils(context).setContentIntent(pendingIntent)
                .getNotification(context.getString(R.string.app_name), "通话中，轻击以继续", R.drawable.icon_sb);
    }

    //创建该渠道提示
    public static void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        channel.canBypassDnd();//可否绕过，请勿打扰模式
        channel.enableLights(true);//闪光
        // VISIBILITY_SECRET hides this channel's notifications on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏显示通知
        channel.setLightColor(Color.RED);//指定闪光是的灯光颜色
        channel.canShowBadge();//桌面launcher消息角标
        channel.enableVibration(true);//是否允许震动
        channel.getAudioAttributes();
        channel.getGroup();

        channel.setBypassDnd(true);//可否绕过，请勿打扰模式
        // Pattern in milliseconds: wait 100, vibrate 100, pause 200.
        channel.setVibrationPattern(new long[]{100, 100, 200});//震动的模式
        channel.shouldShowLights();//是否会闪光

        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Once a channel id exists, creating it again does not reset settings such as vibration or
        // lights, so changes here only reach devices where the channel does not exist yet.
        notificationManager.createNotificationChannel(channel);
    }

    public static void sendCall(Context context) {
        PendingIntent intent = PendingIntent.getActivity(context, 0, Call2Activity.getRecoverIntent(context), 0);
        try {
            // Sending starts the activity as a tap would; a cancelled PendingIntent is only
            // logged.
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            XLog.e(TAG, e);
        }
    }
}

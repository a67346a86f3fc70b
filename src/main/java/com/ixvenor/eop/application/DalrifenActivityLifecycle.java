/*
 * Tracks how many activities are currently started so it can tell when the whole app moves between
 * foreground and background. onActivityStarted reacts only when the count goes from 0 to 1, and
 * onActivityStopped only when it falls back from 1 to 0. Each change is reported to the IM manager
 * with the calibrated time. Screenshot listening is switched inside the success callbacks, so it
 * follows the state the IM service has acknowledged. Every resume clears the app's notifications,
 * whether or not the app was already in the foreground.
 */
package com.ixvenor.eop.application;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.ScreenShotListener;
import com.briroza.platform.framework.core.badge.BadgeUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;
import com.xiaomi.mipush.sdk.MiPushClient;

public class DalrifenActivityLifecycle implements Application.ActivityLifecycleCallbacks{
    /**
     * Number of activities started but not yet stopped. Lifecycle callbacks arrive on the main
     * thread, so the plain int is only touched there. When A opens B, B starts (count 2) before A
     * stops (count 1), so the hand-off never reaches 0.
     */
    private int count = 0;
    private static final String TAG = "DalrifenActivityLifecycle";
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A count of zero means the app is coming to the foreground. The badge is refreshed and
        // the IM service is told. Screenshot listening restarts only after that call succeeds. The
        // server clock is fetched again each time.
        if (count == 0) {
            BadgeUtils.setHWBadgeNum(activity);
            // The time is read right after this sync request and sent as the timestamp of the
            // foreground report.
            TimeCalibrator.getIntance().syncNetTime();
            SIMManager.getInstance().doForeground(TimeCalibrator.getIntance().getTime(), new SIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    XLog.i(TAG, "[doForeground] code:" + i + "desc:" + s);
                }

                @Override
                public void onSuccess() {
                    XLog.i(TAG, "[doForeground] success");
                    ScreenShotListener.getInstance().restartListener();

                }
            });

        }
        // The increment comes after the zero check, so the check sees the count from before this
        // start.
        count++;
        XLog.i(TAG, "[start] count:" + count);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resume, not only on the return to the foreground, so notifications
        // disappear whenever any screen of the app becomes active.
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // 清除所有通知
        notificationManager.cancelAll();
        // On MIUI, notifications posted through the Mi push client are also cleared through that
        // client.
        if (DeviceUtil.isMIUI()){
            MiPushClient.clearNotification(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement comes before the check, mirroring onActivityStarted, so 0 means the last
        // visible activity has just stopped.
        count--;
        if (count == 0) {
            //刷新日志
            XLog.appenderFlush();

            //进入后台，成功后停止截屏监听
            SIMManager.getInstance().doBackground(TimeCalibrator.getIntance().getTime(), new SIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    // On failure the screenshot listener is left running.
                    XLog.i(TAG, "[doBackground] code:" + i + "desc:" + s);
                }

                @Override
                public void onSuccess() {
                    XLog.i(TAG, "[doBackground] success");
                    ScreenShotListener.getInstance().stopListener();
                }
            });
        }

        XLog.i(TAG, "[stop] count:" + count);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}

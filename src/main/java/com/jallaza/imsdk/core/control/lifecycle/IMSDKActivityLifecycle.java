/*
 * Counts started-but-not-stopped activities to tell when the app moves between foreground and
 * background. The count rising from zero calls ChannelManager.onGroundChanged(false), and falling
 * to zero calls onGroundChanged(true). calibration seeds the count from the running task list, so
 * activities started before these callbacks were registered still count as foreground. Only
 * onActivityStarted, onActivityStopped and calibration change the count.
 */
package com.jallaza.imsdk.core.control.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.util.GIMLog;

import java.util.List;

/**
 * 监听应用前后台切换，通知通道管理器检测重连
 */
public class IMSDKActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private final static String TAG = "imLifecycle";
    /**
     * Zero means no started activity, which is treated as background.
     */
    private int count = 0;

    /**
     * 防止某些启动页面监听不了切换了多个Activity
     * 再启动检测一下当前有哪些activity，是否应用就在前台
     */
    public void calibration() {
        GIMLog.i(TAG, "calibration...");
        // Local sum, separate from the field; the field is set only after the loop.
        int count = 0;
        ActivityManager am = (ActivityManager) (ConfigProvider.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE));
        // Asks for at most one task, so the loop sums the activities of the top task alone.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo task : taskList) {
            count += task.numActivities;
        }

        if (count > 0) {
            // Set to 1, not the sum: if the top task holds 3 activities, count becomes 1, and one
            // stop brings it back to 0 and reports background.
            this.count = 1;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // Only the 0 to 1 change reports foreground; a second activity starting while count is 1
        // only increments it.
        if (count == 0) {
            GIMLog.i(TAG, "[start] 进入前台，准备检测重连");
            // 从后台回到前台，通知通道管理器检测重连
            ChannelManager.getInstance().onGroundChanged(false);
        }
        count++;
        GIMLog.i(TAG, "[start] count:" + count);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        count--;
        // Stops with no matching start would push the count below zero; the clamp keeps the next
        // start reporting foreground.
        if (count < 0) {
            count = 0;
        }

        // Fires on every stop that leaves the count at 0, including stops after the clamp.
        if (count == 0) {
            //切换到后台
            ChannelManager.getInstance().onGroundChanged(true);
        }
        GIMLog.i(TAG, "[stop] count:" + count);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}

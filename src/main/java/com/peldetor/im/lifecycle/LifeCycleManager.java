/*
 * Tracks whether the app is in the background by counting started Activities through the Activity
 * lifecycle callbacks. The count rises on each start and falls on each stop; a stop that brings it
 * to zero sets the static flag, and a start from zero clears it. The other callbacks only log.
 */
package com.peldetor.im.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.briroza.platform.framework.utils.XLog;

public class LifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "LifeCycleManager";
    /**
     * Static and false until the first stop brings count to zero, so it reads as foreground before
     * any Activity starts.
     */
    private static boolean isBackGround = false;

    public static boolean isBackGround() {
        return isBackGround;
    }

    /**
     * Kept per instance while the flag is static, so each registered instance updates the same
     * flag from its own count.
     */
    private int count = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        XLog.i(TAG, "onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        XLog.i(TAG, "onActivityStarted");
        //第一次开始到前台，+1后count=1,非0 为前台
        if (count == 0) {
            isBackGround = false;
        }
        count++;
        XLog.i(TAG, "onActivityStarted count:" + count);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        XLog.i(TAG, "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        XLog.i(TAG, "onActivityPaused");
    }

    //-1 后为0,说明退到后台了，非0，说明仍在前台
    @Override
    public void onActivityStopped(Activity activity) {
        XLog.i(TAG, "onActivityStopped");
        // Example: A starts (1), B starts (2), A stops (1), B stops (0), and only that last stop
        // sets the flag.
        count--;
        if (count == 0) {
            isBackGround = true;
        }
        XLog.i(TAG, "onActivityStopped count:" + count);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        XLog.i(TAG, "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        XLog.i(TAG, "onActivityDestroyed");
    }
}

/*
 * Tracks the app's activities through ActivityLifecycleCallbacks in one shared instance. A static
 * LinkedList holds live activities in creation order, added on create and removed on destroy,
 * which gives the top, second-from-top and bottom activity. A started-minus-stopped counter flips
 * the background flag and posts to isBackGroundLiveData when it reaches zero or leaves it. Pausing
 * any activity closes both floating views if they are showing.
 */
package com.peldetor.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.peldetor.common.widget.floating.ClockInFloatingView;
import com.peldetor.common.widget.floating.FloatingView;

import java.util.LinkedList;

public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager instance = new AppManager();
    /**
     * The number of activities started and not yet stopped. Zero means none is visible.
     */
    private int count = 0;
    private boolean isBackGround = false;
    /**
     * postValue delivers on the main thread. Quick back-and-forth changes may reach observers only
     * as the last value.
     */
    public static MutableLiveData<Boolean> isBackGroundLiveData = new MutableLiveData<>();
    private static final LinkedList<Activity> linkedList = new LinkedList<>();

    public boolean isAppBackGround() {
        return isBackGround;
    }

    public Activity getTopActivity() {
        Activity activity = null;
        if (linkedList != null && linkedList.size() > 0) {
            try {
                activity = linkedList.getLast();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return activity;
    }

    public Activity getLastSecondActivity() {
        if (linkedList.size() >= 2) {
            // The element before the last one is the activity created just before the top one.
            return linkedList.get(linkedList.size() - 2);
        }
        return null;
    }

    public LinkedList<Activity> getActivityList() {
        return linkedList;
    }

    public void finishAllBefore() {
        try {
            Activity activity = getTopActivity();
            LinkedList<Activity> activityList = getActivityList();
            // finish() does not shrink the list at once; removal waits for onActivityDestroyed, so
            // the indices stay valid during the loop. An empty list skips the loop.
            for (int i = activityList.size() - 1; i >= 0; i--) {
                Activity temp = activityList.get(i);
                // finish every activity except the top one
                if (temp.hashCode() != activity.hashCode()) {
                    temp.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity getBottomActivity() {
        Activity activity = null;
        try {
            // getFirst throws NoSuchElementException on an empty list, which is caught, so null is
            // returned.
            activity = linkedList.getFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    public static AppManager getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        linkedList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the transition from zero started activities counts as returning to the foreground.
        if (count == 0) {
            isBackGroundLiveData.postValue(false);
            isBackGround = false;
        }
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Runs on every pause, including moves between two activities of the app, so the floating
        // views never stay over a paused screen.
        if (FloatingView.get().isShow()) {
            FloatingView.get().close();
        }
        if (ClockInFloatingView.get().isShow()) {
            ClockInFloatingView.get().close();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
        if (count == 0) {
            isBackGround = true;
            isBackGroundLiveData.postValue(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        linkedList.remove(activity);
    }
}

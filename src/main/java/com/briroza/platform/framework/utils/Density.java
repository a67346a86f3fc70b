package com.briroza.platform.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * App-wide font size: text (sp) is drawn at the system density enlarged by scale, e.g. 0.25 makes
 * every sp a quarter larger and 0 keeps the system size. Applied to the application now and to
 * every activity created later.
 */
public class Density {

    private static float sScaledDensity;

    private static boolean sRegistered;

    public static void setDensity(Application application, float scale) {
        sScaledDensity = Resources.getSystem().getDisplayMetrics().density * (1 + scale);
        apply(application.getResources().getDisplayMetrics());
        if (!sRegistered) {
            sRegistered = true;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    apply(activity.getResources().getDisplayMetrics());
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    private static void apply(DisplayMetrics metrics) {
        metrics.scaledDensity = sScaledDensity;
    }
}

package app.pay.flow.widget;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Loading dialog of the pay pages.
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Dismisses the dialog when its activity is destroyed, so the window does not leak.
     */
    public static class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final LoadingDialog2 dialog;

        public ActivityWatcher(Activity activity, LoadingDialog2 dialog) {
            this.activity = activity;
            this.dialog = dialog;
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed != activity) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}

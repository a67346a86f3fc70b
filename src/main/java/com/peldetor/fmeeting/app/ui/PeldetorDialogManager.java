/*
 * Holds at most one dialog in a shared instance, created once when the nested enum is initialized.
 * setDialog dismisses and drops any previously held dialog before storing the new one, so showing
 * a second dialog closes the first. dismiss(Activity) closes the held dialog only when walking its
 * context's ContextWrapper chain reaches that same activity.
 */
package com.peldetor.fmeeting.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

/**
 * 用来管理当前显示的Dialog
 **/
public class PeldetorDialogManager {

    private static final String TAG = "PeldetorDialogManager";

    private PeldetorDialogManager() {
    }

    enum Singleton {
        INSTANCE;

        private PeldetorDialogManager sInstance;

        Singleton() {
            sInstance = new PeldetorDialogManager();
        }

        PeldetorDialogManager getInstance() {
            return sInstance;
        }
    }

    public static PeldetorDialogManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    private Dialog mDialog;

    public void setDialog(Dialog dialog) {
        // 先清除 已有 Dialog
        dismiss();

        mDialog = dialog;
    }

    /**
     * The reference is cleared even when the dialog is already hidden, so no stale dialog is kept.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public void dismiss(Activity context) {
        if (mDialog != null) {
            Activity activityFromView = getActivityFromView(mDialog);
            Log.i(TAG, "dialog content = "  + activityFromView + ";  BaseActivity context = " + context );
            if (activityFromView == context) dismiss();
        }
    }

    /**
     * Returns the first Activity found by unwrapping base contexts, or null when the chain ends at
     * a context that is not a wrapper. A null result never equals a non-null activity, so in that
     * case dismiss(Activity) does nothing.
     */
    private Activity getActivityFromView(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

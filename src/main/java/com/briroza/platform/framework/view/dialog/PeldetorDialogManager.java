/*
 * Keeps one dialog at a time in a process-wide instance. setDialog closes the recorded dialog
 * before recording the new one, and dismiss() closes and forgets it. dismiss(Activity) does the
 * same, but only when the recorded dialog belongs to the given activity.
 */
package com.briroza.platform.framework.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.briroza.platform.framework.utils.XLog;

/**
 * <p>
 * 描述 自定义dialog管理类<br>
 * 内部管理同一个时间最多显示一个dialog，可以手动关闭和跟随activity关闭
 * </p>
 */
public class PeldetorDialogManager {
    private final static String TAG = "PeldetorDialogManager";

    private Dialog mDialog;

    private PeldetorDialogManager() {
    }

    public static PeldetorDialogManager getInstance() {
        return PeldetorDialogManager.Singleton.INSTANCE.getInstance();
    }



    /**
     * Enum-based singleton: INSTANCE, and with it the manager, is created once, when the enum is
     * first used.
     */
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

    /**
     * 记录保存一个dialog
     *
     * @param dialog
     */
    public void setDialog(Dialog dialog) {
        // Closing first means that showing a second dialog hides the first.
        dismiss();
        this.mDialog = dialog;
    }

    /**
     * 关闭当前dialog
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog had already stopped showing.
        mDialog = null;
    }

    public void dismiss(Activity context) {
        if (mDialog != null) {
            Activity dialogContext = getActivityFromView(mDialog);
            XLog.i(TAG,"dialog content = "+dialogContext+";  BaseActivity context = "+context);
            // Compares by identity; a dialog whose context leads to no activity yields null and
            // stays open for any non-null activity.
            if(dialogContext == context) {
                dismiss();
            }
        }
    }

    private Activity getActivityFromView(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps ContextWrapper layers until an Activity appears; reaching a context that is not
        // a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

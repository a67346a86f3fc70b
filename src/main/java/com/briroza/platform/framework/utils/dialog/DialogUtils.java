package com.briroza.platform.framework.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briroza.platform.framework.view.dialog.ConfirmDialog;
import com.briroza.platform.framework.view.dialog.LoadingDialog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;

/**
 * App-wide holder of the one loading (or download progress) dialog, plus builders for confirm and
 * custom-layout dialogs.
 */
public class DialogUtils {

    private static volatile DialogUtils sInstance;

    private LoadingDialog mLoadingDialog;

    private String mDownLoadMsg;

    private DialogUtils() {
    }

    public static DialogUtils getInstants() {
        if (sInstance == null) {
            synchronized (DialogUtils.class) {
                if (sInstance == null) {
                    sInstance = new DialogUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces any open loading dialog with a new one showing msg.
     */
    public void showLoadingDialog(Context context, String msg, boolean cancelable) {
        dismiss();
        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
        mLoadingDialog.setLoadingMsg(msg);
    }

    /**
     * A loading dialog whose text is msg followed by the percent given to setDownLoadProcess.
     */
    public void showDownLoadingDialog(Context context, String msg, boolean cancelable) {
        mDownLoadMsg = msg;
        showLoadingDialog(context, msg, cancelable);
    }

    /**
     * percent runs from 0 to 100.
     */
    public void setDownLoadProcess(float percent) {
        if (mLoadingDialog != null) {
            mLoadingDialog.setLoadingMsg(mDownLoadMsg + (int) percent + "%");
        }
    }

    public Dialog getLoadingDialog() {
        return mLoadingDialog;
    }

    /**
     * Closes the loading dialog, if one is open.
     */
    public void dismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * A two-button dialog showing msg; either button closes it and reports to listener.
     */
    public void showConfirmDialog(Context context, String msg, ConfirmDialog.OnConfirmListener listener) {
        new PeldetorAlertDialog.Builder(context)
                .hide(PeldetorAlertDialog.TITLE)
                .setContent(msg)
                .setConfirmListener((dialog, view) -> listener.onSure())
                .setOnCancelListener((dialog, view) -> listener.onCancel())
                .create()
                .show();
    }

    public void showConfirmDialog(Context context, String title, String content, ConfirmDialog.OnConfirmListener listener) {
        new PeldetorAlertDialog.Builder(context)
                .setTitle(title)
                .setContent(content)
                .setConfirmListener((dialog, view) -> listener.onSure())
                .setOnCancelListener((dialog, view) -> listener.onCancel())
                .create()
                .show();
    }

    public CustomDialog createCustomDialog(Context context) {
        return new CustomDialog(context);
    }

    /**
     * A dialog showing a caller's layout; call setView first.
     */
    public static class CustomDialog {

        private final Context mContext;

        private Dialog mDialog;

        private View mView;

        private CustomDialog(Context context) {
            mContext = context;
        }

        public CustomDialog setView(int layoutId, int themeId) {
            mDialog = new Dialog(mContext, themeId);
            mView = LayoutInflater.from(mContext).inflate(layoutId, null);
            mDialog.setContentView(mView);
            return this;
        }

        public View getView() {
            return mView;
        }

        /**
         * Sets the text of the TextView viewId in the layout.
         */
        public void setText(int viewId, String text) {
            ((TextView) mView.findViewById(viewId)).setText(text);
        }

        public void setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
        }

        public void show() {
            mDialog.show();
        }

        public void dismiss() {
            mDialog.dismiss();
        }
    }
}

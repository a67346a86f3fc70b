/*
 * Shared base for the SDK's payment screens. It requests portrait orientation except on API 26,
 * makes the status bar transparent, shows a centered custom toast, and manages one
 * reference-counted loading dialog. showDialog raises mDialogTotal and schedules
 * createAndShowDialog after a 300 ms delay. That method builds the LoadingDialog2 on first use,
 * and shows it only if the count is still positive and the activity is not finishing. hideDialog
 * lowers the count and dismisses the dialog once it reaches zero, so nested requests keep it
 * visible until each showDialog has a matching hideDialog.
 */
package com.caltelix.paysdk;

import app.pay.flow.dialog.DialogBuilder;
import app.pay.flow.widget.LoadingDialog2;
import app.base.AnimStyles;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.caltelix.paysdk.base.BaseActivity;

/**
 * activity基类
 */
public abstract class PayBaseActivity extends BaseActivity {
    /**
     * Holds the most recent toast; each showToast call replaces it with a new instance.
     */
    public Toast mToast;

    /**
     * Built lazily by createAndShowDialog, reused by later calls, and set to null in onDestroy.
     */
    public LoadingDialog2 mDialog;
    /**
     * Number of showDialog calls not yet matched by hideDialog, which never takes it below zero.
     * Example: two showDialog calls and one hideDialog leave 1, so the dialog stays up.
     */
    public int mDialogTotal;

    /**
     * 初始化布局
     */
    @Override
    public void initLayout() {
        // Skipped only on API 26 (Oreo); every lower or higher level is forced to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.initLayout();
        initStatusBar();
    }

    public void initStatusBar() {
        // Below KitKat (API 19) the status bar is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        // From Lollipop on, the translucent flag is cleared and the window draws the bar
        // background itself, in transparent. LAYOUT_STABLE and LAYOUT_FULLSCREEN are OR-ed into
        // the existing visibility, so content extends under the status bar without dropping flags
        // already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // API 19–20 can only use the system translucent status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Null or empty messages are ignored. The toast is built inside runOnUiThread, so it can be
     * called from any thread. It uses the SDK's own layout, with the text placed in toast_content.
     */
    public void showToast(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast = new Toast(PayBaseActivity.this);
                    //设置toast显示的位置
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    View view = LayoutInflater.from(PayBaseActivity.this).inflate(R.layout.pay_sdk_layout_toast, null);
                    TextView tvContent = view.findViewById(R.id.toast_content);
                    tvContent.setText(msg);
                    mToast.setView(view);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.show();
                }
            });
        }
    }

    /**
     * The count rises at once, but the dialog is built later. If hideDialog brings the count back
     * to zero within the 300 ms delay, createAndShowDialog returns without showing anything.
     */
    public void showDialog() {
        mDialogTotal++;
        postDelayed(() -> {
            createAndShowDialog();
        }, 300);
    }

    /**
     * Dismisses only when the last outstanding request is released and the dialog is actually
     * visible. While the activity is finishing, the count still drops but dismiss is not called.
     */
    public void hideDialog() {
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
        if (mDialogTotal == 0 && mDialog != null && mDialog.isShowing()) {
            if (!isFinishing()) {
                mDialog.dismiss();
            }
        }
    }

    private void createAndShowDialog() {
        // Checked again at run time because this runs after the delay, by which point the count
        // may be zero or the activity may be finishing.
        if (mDialogTotal <= 0 || isFinishing()) {
            return;
        }
        // After the first build, later calls skip straight to showing the cached dialog.
        if (mDialog == null) {
            DialogBuilder builder = new DialogBuilder(this);
            // Not cancelable, so back presses and outside taps do not remove the loading dialog.
            builder.cancelable = false;
            if (builder.hasDialog()) {
                builder.dialog.setCancelable(false);
            }
            // Throws when the builder supplied no content view.
            if (builder.contentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            // A gravity of 0 is treated as unset and becomes CENTER.
            if (builder.gravity == 0) {
                builder.gravity = Gravity.CENTER;
            }
            // pick the window animation from the gravity when none was set
            if (builder.animStyle == -1) {
                // Only exact LEFT, RIGHT, TOP or BOTTOM values pick a slide style. Example: CENTER
                // (0x11) matches no case, so animStyle stays -1.
                switch (builder.gravity) {
                    case Gravity.LEFT:
                        builder.animStyle = AnimStyles.LEFT;
                        break;
                    case Gravity.RIGHT:
                        builder.animStyle = AnimStyles.RIGHT;
                        break;
                    case Gravity.TOP:
                        builder.animStyle = AnimStyles.TOP;
                        break;
                    case Gravity.BOTTOM:
                        builder.animStyle = AnimStyles.BOTTOM;
                        break;
                    default:
                        builder.animStyle = -1;
                        break;
                }
            }
            Context context = builder.context;
            int themeResId = builder.themeResId;
            (builder.dialog = new LoadingDialog2(context, themeResId)).setContentView(builder.contentView);
            builder.dialog.setCancelable(builder.cancelable);
            // Outside-touch cancel is configured only for cancelable dialogs, and cancelable was
            // set to false above.
            if (builder.cancelable) {
                builder.dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            }
            // getWindow can return null, so size, gravity, a 0,0 offset and the animation are
            // applied only when a window exists.
            Window window = builder.dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = builder.width;
                attributes.height = builder.height;
                attributes.gravity = builder.gravity;
                attributes.x = 0;
                attributes.y = 0;
                attributes.windowAnimations = builder.animStyle;
                window.setAttributes(attributes);
                // Dimming is either enabled with the builder's amount or explicitly cleared.
                if (builder.dimEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(builder.dimAmount);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            // An ActivityWatcher is created only when the builder yields an activity; the instance
            // is not kept here.
            Activity activity = builder.getActivity();
            if (activity != null) {
                LoadingDialog2 dialog = builder.dialog;
                new LoadingDialog2.ActivityWatcher(activity, dialog);
            }
            mDialog = builder.dialog;
        }
        // Prevents a second show when two delayed calls both reach this point.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onDestroy() {
        // A visible dialog gets one hideDialog call, and the reference is dropped before the base
        // teardown runs.
        if (isShowDialog()) {
            hideDialog();
        }
        mDialog = null;
        super.onDestroy();
    }
}

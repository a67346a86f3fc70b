/*
 * Handles the draw-over-other-apps (overlay) permission. permissionCheck tests the right, and
 * windowPermissionCheck either runs an action at once or shows an explaining dialog. On confirm,
 * that dialog opens the system settings page for this package. The settings page is started for
 * result with request code 123, so the activity's onActivityResult receives it under that code.
 * The class also offers a generic permission confirm dialog and a runtime permission check against
 * ConfigProvider's context.
 */
package com.briroza.platform.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.jallaza.imsdk.client.config.ConfigProvider;
import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.ConfirmDialog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;

import rx.functions.Action0;

public class PermissionUtil {

    private static final String TAG = "PermissionUtil";
    private static final int REQUEST_CODE = 123;

    /**
     * Shows nothing when the permission is already granted; cancel only closes the dialog.
     */
    public static void showPermissionCheck(final Activity activity) {
        if (!permissionCheck(activity)) {
            new PeldetorAlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission))
                    .setContent(activity.getString(R.string.meeting_flow_window_query))
                    .setOnCancelListener((dialog, view) -> {
                        dialog.dismiss();
                    })
                    .setConfirmListener((dialog, view) -> {
                        dialog.dismiss();
                        requestAlertWindowPermission(activity);
                    })
                    .create().show();
        }
    }

    /**
     * Neither button dismisses the dialog here; both only call listener, which must be non-null or
     * a click throws.
     */
    public static void showPermissionDialog(FragmentActivity activity, String content, ConfirmDialog.OnConfirmListener listener) {
        new PeldetorAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.permission))
                .setContent(content)
                .setConfirmListener((dialog, view) -> listener.onSure())
                .setOnCancelListener((dialog, view) -> listener.onCancel())
                .create().show();
    }

    public static void windowPermissionCheck(final Activity activity, Action0 action0) {
        if (permissionCheck(activity)) {
            // When the right is missing the action is neither run nor queued, so the caller must
            // call again after the user returns from settings.
            action0.call();
        } else {
            showPermissionCheck(activity);
        }
    }

    public static boolean permissionCheck(Context context) {
        // canDrawOverlays exists from API 23. Below that, the right is granted by default, so true
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else { //SDK在23以下，不用管.
            return true;
        }
    }

    /**
     * The "package:" URI opens this app's own entry on the overlay settings page instead of the
     * full list.
     */
    public static void requestAlertWindowPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));

        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("请到设置中打开悬浮窗权限");
            XLog.e(TAG, "ActivityNotFoundException");
        }
    }

    /**
     * False when ConfigProvider has no context yet, as well as when the permission is denied.
     */
    public static boolean hasPermission(String permission) {
        return ConfigProvider.getInstance().getContext() != null
                && ActivityCompat.checkSelfPermission(ConfigProvider.getInstance().getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}

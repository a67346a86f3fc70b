/*
 * Runs Android runtime-permission requests through EasyPermissions, using integer request codes
 * that map to fixed permission arrays in permsMap. A caller takes the shared instance, builds a
 * DynamicPermission with request(), sets its actions and calls apply(). If the permissions are
 * already held, apply() runs the granted action at once; otherwise it shows the system prompt.
 * Results passed to onRequestPermissionsResult come back through EasyPermissions to the granted
 * and denied handlers. Every handler reads the single mDynamicPermission field, so only the most
 * recently built request's actions run.
 */
package com.briroza.platform.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;

import androidx.core.app.ActivityCompat;

import com.briroza.platform.common.R;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements both EasyPermissions callback interfaces, so the one shared instance receives the
 * results of every request it starts.
 */
public class DynamicPermissionHelper implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    public static final String TAG = "DynamicPermissionHelper";

    /**
     * Replaced by each request() call and read by apply() and every callback; once a newer request
     * is built, an earlier request's actions can no longer be reached.
     */
    private DynamicPermission mDynamicPermission;
    /**
     * The REQUEST_* keys are compile-time constants, so using them here, before their declarations
     * at the bottom, compiles. REQUEST_CAMERA, for example, asks for camera and audio recording
     * together.
     */
    public static final Map<Integer, String[]> permsMap = new HashMap<Integer, String[]>() {
        {
            put(REQUEST_ALL, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
            put(REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
            put(REQUEST_MICROPHONE, new String[]{Manifest.permission.RECORD_AUDIO});
            put(REQUEST_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            put(REQUEST_PHONE, new String[]{Manifest.permission.READ_PHONE_STATE});
            put(REQUEST_LOCATION, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            put(REQUEST_CONTACTS, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_CONTACTS});
            put(REQUEST_CALENDAR, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
        }
    };

    private DynamicPermissionHelper() {}

    public static DynamicPermissionHelper getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * 请求权限
     */
    public void requestPermissions(Activity context, int requestCode, Action permissionsGranted, Action permissionsDenied) {
        request(context, requestCode).permissionsGranted(permissionsGranted).permissionsDenied(permissionsDenied).apply();
    }

    public DynamicPermission request(Activity context, int requestCode) {
        // The apply lambda calls the private requestPermissions(context), which reads
        // mDynamicPermission rather than this object, so this request must still be the current
        // one when apply() runs.
        mDynamicPermission = new DynamicPermission(context, requestCode, () -> requestPermissions(context));
        return mDynamicPermission;
    }

    /**
     * 单一权限检测
     */
    public boolean checkPermission(String permission) {
        return ActivityCompat.checkSelfPermission(BaseApplication.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限检测
     */
    private void requestPermissions(Activity context) {
        // The rationale is the need_permission string with the group labels filled in, for example
        // the storage label for REQUEST_STORAGE.
        if (!EasyPermissions.hasPermissions(BaseApplication.getInstance(), permsMap.get(mDynamicPermission.requestCode))) {
            EasyPermissions.requestPermissions(context, String.format(context.getString(R.string.need_permission), mDynamicPermission.labels), mDynamicPermission.requestCode,
                    permsMap.get(mDynamicPermission.requestCode));
        } else {
            if (mDynamicPermission.permissionsGranted != null) {
                mDynamicPermission.permissionsGranted.run();
            }
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        XLog.i(TAG, "onRationaleAccepted " + requestCode);
        if (mDynamicPermission.rationaleAccepted != null) {
            mDynamicPermission.rationaleAccepted.run();
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        XLog.i(TAG, "onRationaleDenied " + requestCode);
        if (mDynamicPermission.rationaleDenied != null) {
            mDynamicPermission.rationaleDenied.run();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        XLog.i(TAG, "onPermissionsGranted " + perms);
        // The count must match the code's whole array. For REQUEST_CAMERA, granting camera but not
        // audio gives 1 against 2, so nothing runs here and the denied handler takes over.
        if (permsMap.get(requestCode) != null && perms.size() == permsMap.get(requestCode).length) {
            if (mDynamicPermission.permissionsGranted != null) {
                mDynamicPermission.permissionsGranted.run();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        XLog.i(TAG, "onPermissionsDenied " + perms);
        // Labels and dialogs use the activity that AppManager reports on top, not necessarily the
        // one that started the request.
        String labels = getLables(AppManager.getInstance().getTopActivity(), perms.toArray(new String[]{}));
        // On this branch the user is sent to a settings dialog that carries the original request
        // code, and the denied action is not run.
        if (EasyPermissions.somePermissionPermanentlyDenied(AppManager.getInstance().getTopActivity(), perms)) {
            new AppSettingsDialog.Builder(AppManager.getInstance().getTopActivity())
                    .setTitle(AppManager.getInstance().getTopActivity().getString(R.string.permission_tip))
                    .setRationale(String.format(AppManager.getInstance().getTopActivity().getString(R.string.to_setting_open_permission), labels, labels))
                    .setPositiveButton(AppManager.getInstance().getTopActivity().getString(R.string.permission_go_setting))
                    .setNegativeButton(AppManager.getInstance().getTopActivity().getString(R.string.cancel))
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            // The toast can be turned off for each request with needToast(false).
            if (mDynamicPermission != null && mDynamicPermission.mNeedToast) {
                ToastUtils.showToast(String.format(AppManager.getInstance().getTopActivity().getString(R.string.permission_cannot_request), labels));
            }
            if (mDynamicPermission != null && mDynamicPermission.permissionsDenied != null) {
                mDynamicPermission.permissionsDenied.run();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing this helper as the receiver makes EasyPermissions split the results and call
        // back onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, DynamicPermissionHelper.this);
    }

    /**
     * adb shell pm list permissions -g -d
     */
    public static String getLables(Activity context, String... perms) {
        // Resolves each permission to its group, and the set removes duplicates. It then joins the
        // group labels with "、". READ_ and WRITE_EXTERNAL_STORAGE share a group, so together they
        // give one label. An unknown name ends the loop and returns "". HashSet order means the
        // label order is not fixed.
        try {
            PackageManager packageManager = context.getPackageManager();
            Set<String> permissionGroups = new HashSet<>();
            for (String perm : perms) {
                PermissionInfo permissionInfo = packageManager.getPermissionInfo(perm, 0);
                permissionGroups.add(permissionInfo.group);
            }
            List<String> list = new ArrayList<>(permissionGroups);
            StringBuilder labels = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(list.get(i), 0);
                if (permissionGroupInfo != null && permissionGroupInfo.labelRes > 0) {
                    CharSequence label = context.getString(permissionGroupInfo.labelRes);
                    labels.append(label);
                    if (i < list.size() - 1) {
                        labels.append("、");
                    }
                }
            }
            return labels.toString();
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e(TAG, "getLables err:" + e.getMessage());
            return "";
        }
    }

    /**
     * The JVM builds INSTANCE once, at class initialization on first use, which makes getInstance
     * lazy without explicit locking.
     */
    private enum Singleton {
        INSTANCE;

        private DynamicPermissionHelper helper;

        Singleton() {
            helper = new DynamicPermissionHelper();
        }

        public DynamicPermissionHelper getInstance() {
            return helper;
        }
    }

    /**
     * A non-static inner builder created only by request(). Its setters return this for chaining,
     * and apply() must be called last.
     */
    public class DynamicPermission {

        int requestCode;
        Action permissionsGranted;
        Action permissionsDenied;
        Action rationaleAccepted;
        Action rationaleDenied;
        Action applyAction;
        boolean mNeedToast = true;
        String labels;

        DynamicPermission(Activity activity, int requestCode, Action apply) {
            this.requestCode = requestCode;
            this.applyAction = apply;
            // Labels are computed once when the request is built and reused in the rationale text.
            this.labels = getLables(activity, permsMap.get(requestCode));
        }

        public DynamicPermission needToast(boolean toast) {
            mNeedToast = toast;
            return this;
        }

        public DynamicPermission permissionsGranted(Action permissionsGranted) {
            this.permissionsGranted = permissionsGranted;
            return this;
        }

        public DynamicPermission permissionsDenied(Action permissionsDenied) {
            this.permissionsDenied = permissionsDenied;
            return this;
        }

        public DynamicPermission rationaleAccepted(Action rationaleAccepted) {
            this.rationaleAccepted = rationaleAccepted;
            return this;
        }

        public DynamicPermission rationaleDenied(Action rationaleDenied) {
            this.rationaleDenied = rationaleDenied;
            return this;
        }

        public void apply() {
            applyAction.run();
        }
    }

    /**
     * control permission group
     **/
    public static final int REQUEST_ALL = 0;// 全部的权限请求码
    /**
     * The codes act both as keys into permsMap and as the Android request codes given to
     * EasyPermissions and the settings dialog.
     */
    public static final int REQUEST_CAMERA = 1; // 相机
    public static final int REQUEST_STORAGE = 2;// 储存权限
    public static final int REQUEST_MICROPHONE = 3;// 麦克风权限
    public static final int REQUEST_PHONE = 4;// 打电话权限
    public static final int REQUEST_LOCATION = 5;// 定位权限
    public static final int REQUEST_CONTACTS = 6;// 通讯录权限
    public static final int REQUEST_CALENDAR = 7;// 日历权限
}

/*
 * Drives the install of a downloaded package: requestPermission makes sure the app may install
 * unknown packages, and install opens the system installer for a file. On Android O and later
 * without that permission, a dialog sends the user to the settings screen and stores the callbacks
 * and the application context in static fields. The host activity must forward its
 * onActivityResult here so the stored granted or denied callback can run. Installs use a file URI
 * below Android N and a FileProvider content URI from N on.
 */
package com.briroza.platform.framework.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;

import java.io.File;

public class InstallUtil {

    /**
     * Request code for the settings screen; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_INSTALL_SETTING = 5;

    /**
     * Callbacks stored when the user confirms the dialog: first runs if permission is granted,
     * second if not. The pair is cleared once either of them runs.
     */
    private static Pair<Action, Action> sPair;

    private static Context sAppContext;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void requestPermission(final Activity activity, final boolean force, final Action onGranted, final Action onDenied) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                new PeldetorAlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(activity.getString(R.string.upgrade_content))
                        .setCancel(activity.getString(R.string.cancle))
                        .setOnCancelListener((dialog, view) -> {
                            dialog.dismiss();
                            // Pressing cancel runs neither callback; when force is true it ends
                            // the process instead.
                            if (force) {
                                System.exit(0);
                            }
                        })
                        .setConfirm(activity.getString(R.string.confirm))
                        .setConfirmListener((dialog, view) -> {
                            sPair = new Pair<>(onGranted, onDenied);
                            // The application context is kept rather than the activity, so the
                            // later check does not hold a reference to this activity.
                            sAppContext = activity.getApplicationContext();
                            dialog.dismiss();
                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            activity.startActivityForResult(intent, REQUEST_INSTALL_SETTING);
                        })
                        .create().show();
            } else {
                if (onGranted != null) {
                    onGranted.run();
                }
            }
        } else {
            if (onGranted != null) {
                onGranted.run();
            }
        }
    }

    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode != REQUEST_INSTALL_SETTING) {
            return;
        }
        // Permission is checked again because returning from settings does not say whether the
        // user turned it on. If confirm was never pressed, the context is null and no callback
        // pair is stored either.
        if (sAppContext != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && sAppContext.getPackageManager().canRequestPackageInstalls()) {
            if (sPair != null && sPair.first != null) {
                sPair.first.run();
                sPair = null;
            }
        } else {
            if (sPair != null && sPair.second != null) {
                sPair.second.run();
                sPair = null;
            }
        }
    }

    /**
     * A resultCode of -1 starts the installer as a new task without waiting for a result. Any
     * other value is used as the request code for startActivityForResult.
     */
    public static void installResult(Activity activity, String filePath, int resultCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInstallO(activity, filePath, resultCode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startInstallN(activity, filePath, resultCode);
        } else {
            startInstall(activity, filePath, resultCode);
        }
    }

    public static void install(Activity activity, String filePath) {
        installResult(activity, filePath, -1);
    }

    /**
     * Android 7.0以下使用file Uri安装
     *
     * @param activity
     * @param filePath
     */
    private static void startInstall(Activity activity, String filePath, int resultCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + filePath),
                "application/vnd.android.package-archive");
        if (resultCode == -1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, resultCode);
        }
    }

    private static void startInstallN(Activity activity, String filePath, int resultCode) {
        // The authority is the package name plus ".photo_file", so a FileProvider with that
        // authority must be declared and must cover the file's directory.
        Uri uri = FileProvider.getUriForFile(activity,
                activity.getApplicationInfo().packageName + ".photo_file", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (resultCode == -1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Grants the installer read access to the content URI; without it the installer cannot
        // open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        if (resultCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, resultCode);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallO(Activity activity, String filePath, int resultCode) {
        startInstallN(activity, filePath, resultCode);
    }

}

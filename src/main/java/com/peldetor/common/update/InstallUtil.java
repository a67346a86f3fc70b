/*
 * Checks the unknown-sources install permission and launches the system package installer for a
 * downloaded file. requestPermission runs the granted action at once when the permission is held
 * or the platform predates Android 8. Otherwise it shows a dialog whose buttons route through
 * AspectHookManager via closures, ending in cancelAction or confirmAction. confirmAction stores
 * both actions and the application context in static fields and opens the settings screen, so the
 * host activity must forward its onActivityResult here for the matching action to run. install
 * picks a file URI or a FileProvider URI depending on the platform level.
 */
package com.peldetor.common.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.view.View;

import androidx.core.content.FileProvider;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 预安装更新包
 */
public class InstallUtil {

    /**
     * Request code shared by confirmAction and onActivityResult; results carrying any other code
     * are ignored.
     */
    private static final int REQUEST_INSTALL_SETTING = 5;
    /**
     * Join point descriptions built once in the static block and reused for every click, one for
     * each button handler.
     */
    private static final JoinPoint.StaticPart sConfirmPart;
    private static final JoinPoint.StaticPart sCancelPart;
    /**
     * Pending granted and denied actions from the last confirm click; they stay set until one of
     * them runs, and a later confirm overwrites them.
     */
    private static Pair<Action, Action> sPair;
    /**
     * Application context kept for the permission re-check in onActivityResult, so no static
     * reference to the activity is held.
     */
    private static Context sAppContext;

    // 切面使用的连接点描述
    static {
        Factory factory = new Factory("InstallUtil.java", InstallUtil.class);
        sConfirmPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$requestPermission$1", "com.peldetor.common.update.InstallUtil",
                        "com.briroza.platform.framework.function.Action:com.briroza.platform.framework.function.Action:android.app.Activity:android.app.Dialog:android.view.View",
                        "grantedAction:deniedAction:context:dialog:view", "", "void"), 62);
        sCancelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$requestPermission$0", "com.peldetor.common.update.InstallUtil",
                        "boolean:android.app.Dialog:android.view.View", "isForce:dialog:view", "", "void"), 55);
    }

    /**
     * 申请权限
     */
    public static void requestPermission(Activity context, final boolean isForce,
                                         final Action grantedAction, Action deniedAction) {
        // Before Android 8 there is no per-app unknown-sources check here, so the granted action
        // runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 是否打开安装未知来源应用权限
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                // 此种情况只会发生在Android 8+
                String content = context.getString(R.string.upgrade_content);
                new PeldetorAlertDialog
                        .Builder(context)
                        .setCancelable(false)
                        .setTitle(content)
                        .setCancel(context.getString(R.string.cancel))
                        .setOnCancelListener((dialog, view) -> {
                            // 点击事件交给切面处理
                            try {
                                // Builds a join point from the lambda's arguments and hands the
                                // hook manager a closure holding the same values; the closure's
                                // run calls cancelAction.
                                JoinPoint joinPoint = Factory.makeJP(sCancelPart, null, null,
                                        new Object[]{Conversions.booleanObject(isForce), dialog, view});
                                AspectHookManager manager = AspectHookManager.aspectOf();
                                Object[] state = {Conversions.booleanObject(isForce), dialog, view, joinPoint};
                                manager.onLambdaClickLitener(new InstallUtil$CancelClosure(state).linkClosureAndJoinPoint(65536));
                            } catch (Throwable throwable) {
                                // Rethrows checked throwables from the hook call unchanged,
                                // because the listener lambda cannot declare them.
                                throw sneakyThrow(throwable);
                            }
                        })
                        .setConfirm(context.getString(R.string.confirm))
                        .setConfirmListener((dialog, view) -> {
                            // 点击事件交给切面处理
                            try {
                                // The argument order here and in state must match the six slots
                                // ConfirmClosure casts.
                                JoinPoint joinPoint = Factory.makeJP(sConfirmPart, null, null,
                                        new Object[]{grantedAction, deniedAction, context, dialog, view});
                                AspectHookManager manager = AspectHookManager.aspectOf();
                                Object[] state = {grantedAction, deniedAction, context, dialog, view, joinPoint};
                                manager.onLambdaClickLitener(new InstallUtil$ConfirmClosure(state).linkClosureAndJoinPoint(65536));
                            } catch (Throwable throwable) {
                                throw sneakyThrow(throwable);
                            }
                        })
                        .create()
                        .show();
            } else {
                //之前已经允许了
                if (grantedAction != null) {
                    grantedAction.run();
                }
            }
        } else {
            if (grantedAction != null) {
                grantedAction.run();
            }
        }
    }


    /**
     * 取消操作
     */
    static final void cancelAction(final boolean isForce, Dialog dialog, View view, JoinPoint joinPoint) {
        // Dismisses the dialog before exiting; when isForce is true the process terminates, so
        // declining the permission ends the app.
        dialog.dismiss();
        if (isForce) {
            System.exit(0);
        }
    }

    /**
     * 确认操作
     */
    static final void confirmAction(final Action grantedAction, Action deniedAction, final Activity context, Dialog dialog, View view, JoinPoint joinPoint) {
        // Both actions are stored statically because the outcome arrives later, through
        // onActivityResult.
        sPair = new Pair<>(grantedAction, deniedAction);
        sAppContext = context.getApplicationContext();
        dialog.dismiss();
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        // The package: URI opens this app's own page of the unknown-sources setting.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        context.startActivityForResult(intent, REQUEST_INSTALL_SETTING);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_INSTALL_SETTING) {
            return;
        }
        // A non-OK result still counts as granted if the permission is now enabled, which is
        // checked again on Android 8 and later.
        boolean granted = resultCode == Activity.RESULT_OK
                || (sAppContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && sAppContext.getPackageManager().canRequestPackageInstalls());
        if (granted) {
            // The pair is cleared only when the chosen action exists and runs; a null action
            // leaves the pair in place.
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
     * Routes by platform level: Android 8 and later reuse the Android 7 path, which uses a content
     * URI, and older versions use a plain file URI; a requestCode of -1 starts the installer
     * without asking for a result.
     */
    public static void installResult(Activity activity, String apkFilePath, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInstallO(activity, apkFilePath, requestCode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startInstallN(activity, apkFilePath, requestCode);
        } else {
            startInstall(activity, apkFilePath, requestCode);
        }
    }

    public static void install(Activity activity, String apkFilePath) {
        installResult(activity, apkFilePath, -1);
    }

    private static void startInstall(Activity context, String filePath, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (requestCode == -1) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    private static void startInstallN(Activity activity, String apkFilePath, int requestCode) {
        // The authority must be declared in the manifest as the package name plus .photo_file,
        // with paths covering the download directory; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".photo_file", new File(apkFilePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read permission on the content URI lets the installer open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static void startInstallO(Activity activity, String apkFilePath, int requestCode) {
        startInstallN(activity, apkFilePath, requestCode);
    }

    // 不声明即可抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T unchecked at runtime, so the original throwable is
        // thrown as-is without a throws clause at the call sites.
        throw (T) thrown;
    }

}

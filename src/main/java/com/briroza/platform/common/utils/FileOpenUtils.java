/*
 * Opens a downloaded local file in another app. APK files go to the installer: on Android O and
 * later this passes through InstallUtil's permission step, which is given an install action and a
 * fallback to a generic view intent. Other files use an explicit intent for one particular
 * document-viewer package when that package is installed, and otherwise an ACTION_VIEW intent
 * typed by file name. Failures are logged and shown as a file_open_fail toast.
 */
package com.briroza.platform.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.core.content.FileProvider;

import com.briroza.platform.common.R;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.safety.FileRecordType;
import com.briroza.platform.common.safety.SafetyUserCase;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.AppManager;
import com.peldetor.common.update.InstallUtil;

import java.io.File;
import java.util.List;

public class FileOpenUtils {

    public static void openFile(String fileLocalPath, String fileName, Context context) {

        try {
            // The name is matched only by the "apk" ending, and the top activity is used because
            // the installer needs an Activity.
            if (fileName.endsWith("apk")) {
                Activity activity = AppManager.getInstance().getTopActivity();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    InstallUtil.requestPermission(activity, false, () -> {
                        InstallUtil.install(activity, fileLocalPath);
                    }, () -> {
                        fileOpenAction(fileLocalPath, fileName, context);
                    });
                } else {
                    InstallUtil.install(activity, fileLocalPath);
                }
            } else if (isInstall(context, "cn.wps.moffice_eng")) {
                context.startActivity(getWordFileIntent(context, fileLocalPath));
            } else {
                fileOpenAction(fileLocalPath, fileName, context);
            }
        } catch (Exception e) {
            XLog.e(e);
            ToastUtils.showToast(R.string.file_open_fail);
        }
    }

    private static void fileOpenAction(String fileLocalPath, String fileName, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets a non-Activity context start the viewer, and the URI grant flags let
            // the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new
                        StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
                // From Android N the URI goes through the FileProvider authority
                // "<package>.photo_file", which must be declared for the file's location. Older
                // versions pass a plain file URI.
                uri = FileProvider.getUriForFile(context, BaseApplication.getInstance().getPackageName() + ".photo_file", new File(fileLocalPath));
            } else {
                uri = Uri.fromFile(new File(fileLocalPath));
            }
            intent.setDataAndType(uri, FileUtils.getInstance().getMIMEType(fileName));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.file_open_fail);
        }
    }

    /**
     * Logs a download-type operation for the file through SafetyUserCase, with an empty final
     * argument.
     */
    public static void addFileOptRecord(String fileId, String fileName) {
        SafetyUserCase.getInstance().addFileOptRecord(fileId, fileName, FileRecordType.DOWNLOAD.value(), "");
    }

    private static boolean isInstall(Context context, String packageName) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    private static Intent getWordFileIntent(Context context, String targetPath) {
        File file = new File(targetPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(
                    context.getApplicationContext(), context.getPackageName() + ".photo_file", new File(file + ""));
        } else {
            photoURI = Uri.fromFile(new File(file + ""));
        }
        String type = getMIMEType(file);
        // For these document types, when the viewer package is present, the intent names its
        // activity directly and sets only the data. All other cases set a MIME type and the
        // DEFAULT category, so the system chooses the handler.
        if (type.contains("pdf") || type.contains("vnd.ms-powerpoint") || type.contains("vnd.ms-word")
                || type.contains("vnd.ms-excel") || type.contains("text/plain") || type.contains("text/html")) {
            if (isInstall(context, "cn.wps.moffice_eng")) {
                intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
                intent.setData(photoURI);
            } else {
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setDataAndType(photoURI, type);
            }
        } else {
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setDataAndType(photoURI, type);
        }
        return intent;
    }

    private static String getMIMEType(File file) {

        String type = "*/*";
        String fName = file.getName();

        int dotIndex = fName.lastIndexOf(".");
        /* 获取文件的后缀名*/
        String end = fName.substring(dotIndex + 1, fName.length()).toLowerCase();
        if (end.equals("")) return type;
        //在MIME和文件类型的匹配表中找到对应的MIME类型。
        if (end.equals("pdf")) {
            type = "application/pdf";
        } else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") ||
                end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio/*";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video/*";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") ||
                end.equals("jpeg") || end.equals("bmp")) {
            type = "image/*";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else if (end.equals("pptx") || end.equals("ppt")) {
            type = "application/vnd.ms-powerpoint";
        } else if (end.equals("docx") || end.equals("doc")) {
            type = "application/vnd.ms-word";
        } else if (end.equals("xlsx") || end.equals("xls")) {
            type = "application/vnd.ms-excel";
        } else if (end.equals("txt")) {
            type = "text/plain";
        } else if (end.equals("html") || end.equals("htm")) {
            type = "text/html";
        } else {
            type = "*/*";
        }
        return type;
    }
}

/*
 * Downloads an update package over HTTP while a blocking progress dialog is shown, then hands the
 * saved file to InstallUtil for installation. downloadAPP first cancels any earlier request under
 * the shared tag. It then starts a tagged request whose callback updates the dialog, installs on
 * success, reports failures unless the call was canceled, and dismisses the dialog when the
 * request ends. cancel can also be called on its own to abort the current download.
 */
package com.peldetor.common.update;

import android.app.Activity;
import android.widget.Toast;

import com.briroza.platform.common.constants.FileConfig;
import com.briroza.platform.framework.core.okhttp.OkHttpUtils;
import com.briroza.platform.framework.core.okhttp.callback.FileCallBack;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 版本升级管理
 */
public class EOPManager {
    /**
     * Tag shared by downloadAPP and cancel; cancel aborts only the requests built with this tag.
     */
    private static final String TAG_DOWN_LOAD = "downLoad";

    public static void downloadAPP(final Activity context, final String urlPath) {
        // Aborting any in-flight download first keeps at most one download under this tag running
        // at a time.
        cancel();
        DialogUtils progressDownLoading = DialogUtils.getInstants();
        progressDownLoading.showDownLoadingDialog(context, "正在下载...", false);
        progressDownLoading.getLoadingDialog().setCancelable(false);
        final String destFileDir = FileConfig.SD_DOWNLOAD;
        // Takes the text after the last slash, so a path ending in /files/app-2.apk is saved as
        // app-2.apk; with no slash, lastIndexOf gives -1 and the whole string is used.
        final String fileName = urlPath.substring(urlPath.lastIndexOf("/") + 1);
        OkHttpUtils
                .getWithToken()
                .url(urlPath)
                .tag(TAG_DOWN_LOAD)
                .build()
                .execute(new FileCallBack(destFileDir, fileName) {
                    @Override
                    public void inProgress(float progress, long total) {
                        progressDownLoading.setDownLoadProcess(progress * 100);
                    }

                    @Override
                    public void onSuccess() {
                        installAPK(context, destFileDir + fileName);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        XLog.e("EOPManager downloadAPP", e.getMessage());
                        // A canceled call, such as one aborted by cancel, also ends here, so the
                        // toast appears only for other failures or when no call object is passed.
                        if (call == null || !call.isCanceled()) {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {
                        if (progressDownLoading != null) {
                            progressDownLoading.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(File file) {

                    }
                });
    }


    public static void cancel() {
        OkHttpUtils.getInstance().cancelTag(TAG_DOWN_LOAD);
    }

    private static void installAPK(Activity context, String filePath) {
        InstallUtil.install(context, filePath);
    }

}

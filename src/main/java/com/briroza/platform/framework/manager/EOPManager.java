/*
 * Downloads an installer package from a URL into the download directory while showing a
 * non-cancellable progress dialog, then hands the saved file to InstallUtil. An earlier download
 * with the same request tag is cancelled first. The error that cancellation produces is ignored,
 * so it shows no failure toast.
 */
package com.briroza.platform.framework.manager;

import android.app.Activity;
import android.widget.Toast;

import com.briroza.platform.common.constants.FileConfig;
import com.briroza.platform.framework.core.okhttp.OkHttpUtils;
import com.briroza.platform.framework.core.okhttp.callback.FileCallBack;
import com.briroza.platform.framework.utils.dialog.DialogUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 下载并安装应用安装包
 */

public class EOPManager {
    /**
     * Every download request carries this tag, so cancel() can find and stop the one in flight.
     */
    private static final String TAG_DOWN_LOAD = "downLoad";

    /**
     * 下载app
     *
     * @param context
     * @param url     下载地址
     */
    public static void downloadAPP(final Activity context, final String url) {
        // 如果旧的下载还存在，先cancel（暂时不实现断点续传）
        cancel();
        final DialogUtils progressDownLoading = DialogUtils.getInstants();
        progressDownLoading.showDownLoadingDialog(context, "正在下载...", false);
        progressDownLoading.getLoadingDialog().setCancelable(false);
        final String destFileDir = FileConfig.SD_DOWNLOAD;
        // The file name is the text after the last slash; a URL with no slash yields the whole
        // URL.
        final String destFileName = url.substring(url.lastIndexOf("/") + 1);
        OkHttpUtils.getWithToken().url(url).tag(TAG_DOWN_LOAD).build()
                .execute(new FileCallBack(destFileDir, destFileName) {

                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void inProgress(float progress, long total) {
                        progressDownLoading.setDownLoadProcess(progress * 100);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A cancelled call, such as one stopped by cancel() at the start of a
                        // newer download, returns without dismissing or toasting, so only real
                        // failures are reported.
                        if (call != null && call.isCanceled()) {
                            return;
                        }
                        progressDownLoading.dismiss();
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File response) {
                    }

                    @Override
                    public void onSuccess() {
                        progressDownLoading.dismiss();
                        // The path is joined by plain concatenation, so the directory value must
                        // end with a separator.
                        installAPK(context, destFileDir + destFileName);
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * 取消下载(暂时不实现断点续传)
     */
    private static void cancel() {
        OkHttpUtils.getInstance().cancelTag(TAG_DOWN_LOAD);
    }

    /**
     * 安装apk
     *
     * @param activity
     * @param filePath 本地路径
     */
    private static void installAPK(final Activity activity, final String filePath) {
        InstallUtil.install(activity, filePath);
    }
}

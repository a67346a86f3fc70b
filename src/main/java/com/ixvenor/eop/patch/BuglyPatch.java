/*
 * Connects the IPatch contract to the Bugly Beta library. init first sets Beta's prompt fields and
 * installs a listener that only logs each patch stage: received, download progress, download
 * result, apply result and rollback. It then marks the device as non-development and starts an
 * upgrade check. The listener and flags are set before checkPatchUpgrade runs, so callbacks from
 * that first check reach the logging listener. installTinker and checkPatchUpgrade each forward a
 * single call to Beta.
 */
package com.ixvenor.eop.patch;

import android.app.Application;

import com.briroza.platform.framework.utils.XLog;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.ApplicationLike;

import java.util.Locale;

/**
 * 描述：bugley 补丁实现
 */

public class BuglyPatch implements IPatch {

    private static final String TAG = BuglyPatch.class.getSimpleName();

    @Override
    public void init(Application application) {
        XLog.d(TAG, "bugley patch init");

        /**
         * 设置是否显示弹窗中的apk信息
         */
        Beta.canShowApkInfo = false;
        Beta.strToastCheckingUpgrade = null;
        Beta.strToastCheckUpgradeError = null;
        // None of the callbacks changes state or retries; each one only writes a log line under
        // TAG.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String path) {//检查补丁回调
                XLog.d(TAG, "补丁下载地址" + path);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {//补丁下载回调
                // The zero check avoids dividing by zero before the total size is known. For
                // example, 512 of 2048 bytes gives 51200 / 2048 = 25, which is logged as "25%".
                // The product is taken as a long before the cast to int.
                XLog.d(TAG, String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String msg) {//补丁完成回调
                XLog.d(TAG, "补丁下载成功:" + msg);
            }

            @Override
            public void onDownloadFailure(String msg) {/*补丁下载失败回调*/
                XLog.d(TAG, "补丁下载失败:" + msg);
            }

            @Override
            public void onApplySuccess(String msg) {//补丁应用完成回调
                XLog.d(TAG, "补丁应用成功:" + msg);
            }

            @Override
            public void onApplyFailure(String msg) {/*补丁应用失败回调*/
                XLog.d(TAG, "补丁应用失败:" + msg);
            }

            @Override
            public void onPatchRollback() {/*补丁回滚回调*/
                XLog.d(TAG, "补丁回滚");
            }
        };
        Bugly.setIsDevelopmentDevice(application, false);
        // This is the same call that other code makes through IPatch, so later manual checks also
        // report to the listener set above.
        checkPatchUpgrade();
    }

    @Override
    public void installTinker(ApplicationLike applicationLike) {
        Beta.installTinker(applicationLike);
    }

    @Override
    public void checkPatchUpgrade() {
        Beta.checkUpgrade();
    }

    @Override
    public void applyPatch() {

    }

    @Override
    public void donwLoadPatch(String url) {
    }
}

package com.briroza.platform.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.oss.UploadResult;
import com.jallaza.oss.protocol.CompleteCallback;
import com.jallaza.oss.protocol.OsManager;
import com.jallaza.oss.util.DirUtil;
import com.briroza.platform.common.helper.CommonHelper;
import com.peldetor.im.utils.AppUtil;

import io.reactivex.Observable;

import java.util.concurrent.CountDownLatch;

/**
 * <p>Title: UploadManager </p>
 * <p>Description: 上传文件、日志</p>
 */
public class UploadManager {

    /**
     * 上传文件
     *
     * @param filePath     文件路径
     * @param uploadResult 上传结果回调
     */
    public static void upLoadFile(String filePath, final CompleteCallback uploadResult) {
        // Callers that don't say otherwise get isCommon = false.
        upLoadFile(filePath, false, uploadResult);
    }

    public static void upLoadFile(String filePath,boolean isCommon, final CompleteCallback uploadResult) {
        // Delegates with a null Context.
        upLoadFile(null, filePath, isCommon, uploadResult);
    }

    /**
     * 上传文件上传
     * @param context
     * @param filePath
     * @param isCommon
     * @param callback
     */
    public static void upLoadFile(Context context, String filePath,boolean isCommon, final CompleteCallback callback) {
        // Directory and name are both keyed by the logged-in user's ImNo, so login config and user
        // info must be present before any upload.
        String defaultFileDir = DirUtil.getDefaultFileDir(filePath, AppUtil.getPeldetorEnv(), "1",  CommonHelper.getLoginConfig().getmUserInfo().getImNo());
        String defaultFileName = DirUtil.getDefaultName(filePath, "", "1", CommonHelper.getLoginConfig().getmUserInfo().getImNo());
        // The object key is the directory and name joined with no separator in between.
        OsManager.getInstance().uploadFile(context, defaultFileDir + defaultFileName, filePath, isCommon, callback);
    }

    /**
     * 上传日志
     *
     * @param filePath     文件路径
     * @param uploadResult 上传结果回调
     */
    public static void upLoadLog(String filePath, final CompleteCallback uploadResult) {
        String defaultFileDir = DirUtil.getDefaultLogDir(filePath, AppUtil.getPeldetorEnv());
        // Logs use their own directory and the getDefaultName overload with the extra false flag.
        String defaultFileName = DirUtil.getDefaultName(filePath, "", "1", CommonHelper.getLoginConfig().getmUserInfo().getImNo(), false);
        // Logs always go with a null Context and isCommon = false.
        OsManager.getInstance().uploadFile(null, defaultFileDir + defaultFileName, filePath, false, uploadResult);
    }


    /**
     * 取消任务
     *
     * @param taskId 唯一标示
     */
    public static void cancelUpload(long taskId) {
        // taskId must be the id OsManager gave the upload being cancelled.
        OsManager.getInstance().cancelUpload(taskId);
    }

    /**
     * Upload callback of the screens; the same as CompleteCallback.
     */
    public interface OnUploadListener extends CompleteCallback {
    }

    /**
     * Uploads and waits for the outcome, so it must not run on the main thread. Empty fileDir and
     * fileName mean the default place for the logged-in user.
     */
    public static UploadResult upLoadFile(String filePath, String fileDir, String fileName) {
        CountDownLatch latch = new CountDownLatch(1);
        UploadResult[] outcome = new UploadResult[1];
        CompleteCallback callback = new CompleteCallback() {
            @Override
            public void onComplete(UploadResult result) {
                if (!result.isLoading()) {
                    outcome[0] = result;
                    latch.countDown();
                }
            }

            @Override
            public void error() {
                UploadResult failed = new UploadResult();
                failed.setCode(UploadResult.CODE_FAIL);
                failed.setPath(filePath);
                outcome[0] = failed;
                latch.countDown();
            }
        };
        if (TextUtils.isEmpty(fileDir) && TextUtils.isEmpty(fileName)) {
            upLoadFile(null, filePath, false, callback);
        } else {
            OsManager.getInstance().uploadFile(null, fileDir + fileName, filePath, false, callback);
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            callback.error();
        }
        return outcome[0];
    }

    /**
     * upLoadFile(filePath, fileDir, fileName) run when subscribed; subscribe off the main thread.
     */
    public static Observable<UploadResult> upLoadFileAsync(String filePath, String fileDir, String fileName) {
        return Observable.fromCallable(() -> upLoadFile(filePath, fileDir, fileName));
    }

}

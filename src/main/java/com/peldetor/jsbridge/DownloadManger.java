/*
 * Starts file downloads through HttpManager and exposes each one as a shared progress stream keyed
 * by a name. Two static maps hold the stream and the file callback of each download. The
 * callback's error and success paths clear both entries, and cancelDownLoad reaches the request
 * through the stored callback. On success, renaming runs off the main thread, then the caller's
 * callback runs and the stream completes on the main thread.
 */
package com.peldetor.jsbridge;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.briroza.platform.framework.core.okhttp.HttpManager;
import com.briroza.platform.framework.core.okhttp.callback.FanWeiFileCallBack;
import com.briroza.platform.framework.core.okhttp.callback.FileCallBack;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

import okhttp3.Call;

public class DownloadManger {

    public static final String TMP_SUFFIX = ".tmp";
    public static final String TAG = "DownloadUserCase";

    /**
     * One entry per name: a repeat call with the same name gets the existing stream even if the
     * URL or save path differ. The entry is added before anyone subscribes.
     */
    private static final Map<String, Flowable<Float>> dwnldFlwbl = new HashMap<>();
    private static final ArrayMap<String, FileCallBack> callBackArrayMap = new ArrayMap<>();

    /**
     * @param downloadUrl       downloadUrl
     * @param savePath          downloadPath
     * @param name              tag
     * @return download progress
     */
    public static Flowable<Float> downloadFileRx(@NotNull final String name,
                                                 @NotNull final String downloadUrl,
                                                 final String savePath,
                                                 FanWeiFileCallBack.FanWeiSuccessCallback fanWeiSuccessCallback) {
        if (dwnldFlwbl.containsKey(name)) {
            return dwnldFlwbl.get(name);
        }

        // Nothing starts when the Flowable is created. The first subscription runs this block and
        // issues the request; later subscribers share it while it is in flight.
        Flowable<Float> downLoadFlowable = Flowable.create(flowableEmitter -> {

            FanWeiFileCallBack fileCallBack = new FanWeiFileCallBack() {

                float lastProgress = 0;

                @Override
                public void inProgress(float progress, long total) {
                    // Emits only when progress rose by at least 0.01 since the last emitted value,
                    // or first reaches 1. After 0.50, 0.505 is dropped and 0.51 is sent, while
                    // 0.995 to 1.0 still passes. Lower values are always dropped.
                    if (progress - lastProgress < 0.01 && !(lastProgress < 1 && progress >= 1))
                        return;
                    lastProgress = progress;
                    // Once downstream has cancelled, the emitter is completed instead of given
                    // more values.
                    if (flowableEmitter.isCancelled()) {
                        flowableEmitter.onComplete();
                        return;
                    }
                    // Rounds to two decimals, so 0.4567 becomes 0.46.
                    flowableEmitter.onNext((float) (Math.round(progress * 100)) / 100);
                }

                @Override
                public void onError(@NotNull Call call, Exception e) {
                    flowableEmitter.tryOnError(e);
                    // Clearing both entries lets a later call with the same name start a fresh
                    // download.
                    dwnldFlwbl.remove(name);
                    callBackArrayMap.remove(name);
                }

                @Override
                public void onResponse(File response) {
                    // The success callback, completion and map cleanup run on the main thread
                    // after renameTo; all are skipped if renameTo throws.
                    doAsync(() -> renameTo(response.getParent(), response.getName(), response.getName()), () -> {
                        fanWeiSuccessCallback.success(response.getAbsolutePath(),response.getName());
                        flowableEmitter.onComplete();
                        dwnldFlwbl.remove(name);
                        callBackArrayMap.remove(name);
                    });
                }
            };

            HttpManager.downloadFileWithTag(name, downloadUrl, savePath, fileCallBack);

            // Stored after the request is issued so cancelDownLoad can find it by name.
            callBackArrayMap.put(name, fileCallBack);

        }, BackpressureStrategy.BUFFER);

        // distinct drops any value already emitted. share lets all subscribers use one upstream,
        // started on the io scheduler and cancelled once all of them dispose.
        downLoadFlowable = downLoadFlowable.distinct().subscribeOn(Schedulers.io("DUC-dwnld")).share();

        dwnldFlwbl.put(name, downLoadFlowable);

        return downLoadFlowable;
    }


    public static void cancelDownLoad(String tag) {
        FileCallBack fileCallBack = callBackArrayMap.get(tag);
        if (fileCallBack != null) {
            fileCallBack.cancel();
        }

        // Only the callback entry is removed here; the stream stays cached under the tag.
        callBackArrayMap.remove(tag);
    }

    /**
     * Runs work on an io thread, then onMain on the main thread; if work throws, the error is
     * logged and onMain is skipped.
     */
    private static void doAsync(Action work, Action onMain) {
        Single.create((SingleEmitter<Boolean> emitter) -> {
            work.run();
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io("DUC-async"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bool) -> onMain.run(), (ex) -> XLog.e(ex));
    }


    /**
     * rename file path
     */
    public static void renameTo(String path, String oldName, String newName) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(oldName) || TextUtils.isEmpty(newName)) {
            return;
        }
        // Adds a trailing separator so the directory and file name join correctly.
        if (!path.endsWith(File.separator)) {//结尾是否是路径分隔符
            path = path + File.separator;
        }
        File oldFile = new File(path + oldName);
        File newFile = new File(path + newName);
        if (oldFile.exists()) {
            oldFile.renameTo(newFile);
        }
    }
}

/*
 * Downloads a file over HTTP into a temporary file, renames it to the target path when the
 * transfer finishes, and reports progress as a Flowable. Downloads are keyed by a tag. One static
 * map reuses the in-flight Flowable for a tag, and a second map keeps the transfer callback so
 * cancelDownLoad can stop it. Both entries are removed when the transfer finishes or fails. File
 * deletes and renames run on an I/O thread, and completion is signalled on the Android main
 * thread.
 */
package com.jallaza.im.ui.chatting.usercase;

import android.util.ArrayMap;

import com.jallaza.im.common.utils.FileAccessor;
import com.briroza.platform.framework.core.okhttp.HttpManager;
import com.briroza.platform.framework.core.okhttp.callback.FileCallBack;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

import okhttp3.Call;

public class DownloadUserCase {

    public static final String TAG = "DownloadUserCase";

    public static final String TMP_SUFFIX = ".tmp";

    private static Map<String, Flowable<Float>> dwnldFlwbl = new HashMap<>();

    private static ArrayMap<String, FileCallBack> callBackArrayMap = new ArrayMap<>();

    /**
     * Downloads into a temporary file and renames it on success; emits progress
     * rounded to two decimals. Concurrent calls with the same tag share one Flowable.
     */
    public static Flowable<Float> downloadFileRx(@NotNull String tag, @NotNull String url, @NotNull String filePath) {

        final File file = new File(filePath);

        final File fileTmp = new File(filePath + TMP_SUFFIX);

        // A cached Flowable is returned before any file handling, so a repeated call does not
        // delete the temporary file of a running download.
        if (dwnldFlwbl.containsKey(tag)) {
            return dwnldFlwbl.get(tag);
        }

        if (fileTmp.exists()) {
            FileAccessor.delFile(fileTmp.getAbsolutePath());
        }

        Flowable<Float> flowable = Flowable.create(flowableEmitter -> {
            // The finished file already exists, so the stream completes with no progress values
            // and no request is made.
            if (file.exists()) {
                flowableEmitter.onComplete();
                dwnldFlwbl.remove(tag);
                return;
            }

            FileCallBack fileCallBack = new FileCallBack(fileTmp.getParent(), fileTmp.getName()) {

                float lastProgress = 0f;

                @Override
                public void inProgress(float progress, long total) {
                    // Emits only when progress has risen by at least 0.01 since the last emission,
                    // or when it first reaches 1. For example, after 0.50, a value of 0.505 is
                    // skipped, and 0.513 is emitted as round(51.3)/100 = 0.51.
                    if (progress - lastProgress >= 0.01 || (lastProgress < 1 && progress >= 1)) {
                        lastProgress = progress;
                        if (flowableEmitter.isCancelled()) {
                            flowableEmitter.onComplete();
                        } else {
                            flowableEmitter.onNext(Math.round(progress * 100f) / 100f);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    doAsync(() -> FileAccessor.delFile(fileTmp.getAbsolutePath()), () -> XLog.e(TAG, "[downloadFile] " + tag + "error, delete tmp"));
                    // tryOnError drops the error instead of raising it when downstream has already
                    // cancelled.
                    flowableEmitter.tryOnError(e);
                    dwnldFlwbl.remove(tag);
                    callBackArrayMap.remove(tag);
                }

                @Override
                public void onResponse(File response) {
                    doAsync(() -> FileAccessor.renameTo(response.getParent(), response.getName(), file.getName()), () -> {
                        flowableEmitter.onComplete();
                        dwnldFlwbl.remove(tag);
                        callBackArrayMap.remove(tag);
                    });
                }
            };
            HttpManager.downloadFileWithTag(tag, url, fileCallBack);
            callBackArrayMap.put(tag, fileCallBack);
        }, BackpressureStrategy.BUFFER);

        // distinct drops any rounded value that was already emitted. share multicasts one upstream
        // to all subscribers, and once the last subscriber disposes, a later subscriber runs the
        // create block again.
        flowable = flowable.distinct().subscribeOn(Schedulers.io("DUC-dwnld")).share();

        dwnldFlwbl.put(tag, flowable);

        return flowable;
    }

    /**
     * The messageId is looked up as the tag that was passed to downloadFileRx.
     */
    public static void cancelDownLoad(String messageId) {
        FileCallBack fileCallBack = callBackArrayMap.get(messageId);
        if (fileCallBack != null) {
            fileCallBack.cancel();
        }
        callBackArrayMap.remove(messageId);
    }

    private static void doAsync(Action task, Action callback) {
        Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            task.run();
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io("DUC-async"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> callback.run(), XLog::e);
    }

}

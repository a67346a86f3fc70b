package com.briroza.platform.framework.core.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a response body to destFileDir/destFileName. Every callback runs on the main thread:
 * onBefore, then inProgress while writing, then onResponse and onSuccess or onError, then onAfter.
 */
public abstract class FileCallBack implements Callback {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    protected String destFileDir;

    protected String destFileName;

    private Call mCall;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onBefore(Request request) {
    }

    public abstract void inProgress(float progress, long total);

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(File response);

    public void onSuccess() {
    }

    public void onAfter() {
    }

    /**
     * Stops the download; onError then reports the cancellation.
     */
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public void enqueue(Call call) {
        mCall = call;
        mMainHandler.post(() -> onBefore(call.request()));
        call.enqueue(this);
    }

    /**
     * The name the file is saved under.
     */
    protected String fileName(Response response) {
        return destFileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mMainHandler.post(() -> {
            onError(call, e);
            onAfter();
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("download failed, HTTP " + response.code());
            }
            File file = saveFile(response);
            mMainHandler.post(() -> {
                onResponse(file);
                onSuccess();
                onAfter();
            });
        } catch (IOException e) {
            onFailure(call, e);
        } finally {
            response.close();
        }
    }

    private File saveFile(Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName(response));
        ResponseBody body = response.body();
        long total = body.contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                float progress = total > 0 ? sum * 1.0f / total : 0f;
                int percent = (int) (progress * 100);
                // One callback per whole percent keeps the main thread queue short.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mMainHandler.post(() -> inProgress(progress, total));
                }
            }
            fos.flush();
        }
        return file;
    }
}

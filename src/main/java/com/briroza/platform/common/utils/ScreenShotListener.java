package com.briroza.platform.common.utils;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.safety.SafetyUserCase;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Safety audit of screen captures: while the app is in the foreground, screenshots and screen
 * recordings that appear in the media store are uploaded and recorded on the server
 * (SafetyUserCase). A recording is recorded as a few frames taken from it.
 */
public class ScreenShotListener {

    private static final String TAG = "ScreenShotListener";

    private static final String[] SCREENSHOT_KEYWORDS = {"screenshot", "screen_shot", "screen-shot",
            "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "截图"};
    private static final String[] RECORD_KEYWORDS = {"screenrecord", "screen_record", "screen-record",
            "screen record", "screenrecorder", "录屏", "屏幕录制"};
    /**
     * Only media added within this many seconds before the change counts as just captured.
     */
    private static final long RECENT_SECONDS = 10;
    /**
     * Frames taken from a screen recording.
     */
    private static final int RECORD_FRAMES = 5;

    private static volatile ScreenShotListener sInstance;

    private final Handler mHandler;
    private ContentObserver mImageObserver;
    private ContentObserver mVideoObserver;
    private long mStartTime;
    private String mLastPath;

    private ScreenShotListener() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public static ScreenShotListener getInstance() {
        if (sInstance == null) {
            synchronized (ScreenShotListener.class) {
                if (sInstance == null) {
                    sInstance = new ScreenShotListener();
                }
            }
        }
        return sInstance;
    }

    public synchronized void startListener() {
        if (mImageObserver != null) {
            return;
        }
        mStartTime = System.currentTimeMillis() / 1000;
        ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
        mImageObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        mVideoObserver = new MediaObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mImageObserver);
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mVideoObserver);
    }

    public synchronized void stopListener() {
        if (mImageObserver == null) {
            return;
        }
        ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
        resolver.unregisterContentObserver(mImageObserver);
        resolver.unregisterContentObserver(mVideoObserver);
        mImageObserver = null;
        mVideoObserver = null;
    }

    public synchronized void restartListener() {
        stopListener();
        startListener();
    }

    private class MediaObserver extends ContentObserver {
        private final Uri mUri;
        private final boolean mVideo;

        MediaObserver(Uri uri, boolean video) {
            super(mHandler);
            mUri = uri;
            mVideo = video;
        }

        @Override
        public void onChange(boolean selfChange) {
            handleChange(mUri, mVideo);
        }
    }

    private void handleChange(Uri uri, boolean video) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor cursor = BaseApplication.getInstance().getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long dateAdded = cursor.getLong(1);
            long now = System.currentTimeMillis() / 1000;
            if (TextUtils.isEmpty(path) || dateAdded < mStartTime || now - dateAdded > RECENT_SECONDS
                    || path.equals(mLastPath)) {
                return;
            }
            if (video && matches(path, RECORD_KEYWORDS)) {
                mLastPath = path;
                recordVideo(path, dateAdded * 1000);
            } else if (!video && matches(path, SCREENSHOT_KEYWORDS)) {
                mLastPath = path;
                recordScreenshot(path, dateAdded * 1000);
            }
        } catch (SecurityException e) {
            XLog.e(TAG, e);
        }
    }

    private static boolean matches(String path, String[] keywords) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : keywords) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private void recordScreenshot(String path, long time) {
        upload(path)
                .subscribe(url -> SafetyUserCase.getInstance().addCutOffScreen(url, time), e -> XLog.e(TAG, e));
    }

    /**
     * Takes RECORD_FRAMES frames spread over the recording, uploads each and records them once all
     * are up.
     */
    private void recordVideo(String path, long endTime) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
        } catch (RuntimeException e) {
            XLog.e(TAG, e);
            release(retriever);
            return;
        }
        String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long duration = TextUtils.isEmpty(durationText) ? 0 : Long.parseLong(durationText);
        long startTime = endTime - duration;
        List<Bitmap> frames = new ArrayList<>();
        for (int i = 0; i < RECORD_FRAMES; i++) {
            Bitmap frame = retriever.getFrameAtTime(duration * 1000 * i / RECORD_FRAMES,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null) {
                frames.add(frame);
            }
        }
        if (frames.isEmpty()) {
            release(retriever);
            return;
        }
        List<String> urls = new ArrayList<>();
        int[] uploaded = {0};
        for (Bitmap frame : frames) {
            saveFrame(frame)
                    .flatMap(ScreenShotListener::upload)
                    .subscribe(new ScreenShotListener$FrameUploadedConsumer(frame, urls, uploaded,
                            frames.size(), retriever, startTime, endTime), e -> XLog.e(TAG, e));
        }
    }

    /**
     * One frame of a recording is up (url). When the last one is, the recording is recorded with
     * all frame urls.
     */
    static void onFrameUploaded(Bitmap frame, List urls, int[] uploaded, int total,
                                MediaMetadataRetriever retriever, long startTime, long endTime, String url) {
        frame.recycle();
        synchronized (urls) {
            urls.add(url);
            uploaded[0]++;
            if (uploaded[0] < total) {
                return;
            }
        }
        release(retriever);
        SafetyUserCase.getInstance().addScreenRecord(new ArrayList<String>(urls), startTime, endTime);
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            XLog.e(TAG, e);
        }
    }

    private static Single<String> saveFrame(Bitmap frame) {
        return Single.fromCallable(() -> {
            File file = new File(BaseApplication.getInstance().getCacheDir(),
                    "screen_record_" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        }).subscribeOn(Schedulers.io());
    }

    private static Single<String> upload(String path) {
        return Single.fromCallable(() -> UploadManager.upLoadFile(path, "", ""))
                .subscribeOn(Schedulers.io())
                .flatMap(result -> result.isSucc()
                        ? Single.just(result.getUrl())
                        : Single.<String>error(new IllegalStateException("upload failed: " + path)));
    }
}

/*
 * Keeps in-memory caches of device images and videos read from MediaStore. init registers this
 * object as the callback for two platform loaders on an activity: id 0 queries images and id 2
 * queries videos. Each finished cursor is parsed on one background thread into PhotoInfo or
 * VideoInfo entries, and the result replaces the matching cache as a whole. getVideoAndImg merges
 * both caches into one time-sorted list, reInitData reruns one query, and onDestory destroys both
 * loaders. The singleton holds the application context, so it outlives any activity passed to
 * init.
 */
package com.briroza.platform.common.imagepick.util;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.imagepick.loader.MediaLoader;
import com.briroza.platform.common.imagepick.loader.PeldetorCursorLoader;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.model.PhotoInfo;
import com.briroza.platform.common.imagepick.model.VideoInfo;
import com.briroza.platform.framework.utils.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaLoaderManager implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = "MediaLoaderManager";

    private Context mContext;
    private LoaderManager loaderManager;

    /**
     * Both caches are replaced whole rather than changed in place, and they are volatile, so a
     * reader on another thread sees either the previous list or the new, fully built one.
     */
    public volatile List<MediaInfo> imageCache;
    public volatile List<MediaInfo> videoCache;

    /**
     * One thread runs cursor parsing and thumbnail requests in the order they are submitted, so
     * two load results never fill the caches at the same time.
     */
    private ExecutorService mExecutor;

    private MediaLoaderManager() {
        mContext = BaseApplication.getInstance();
        imageCache = new ArrayList<>();
        videoCache = new ArrayList<>();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public static MediaLoaderManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    private enum Singleton {
        INSTANCE;

        private MediaLoaderManager sInstance = new MediaLoaderManager();

        MediaLoaderManager getInstance() {
            return sInstance;
        }
    }

    /**
     * Must run before reInitData, which uses loaderManager without a null check. On an activity
     * that already holds loaders 0 and 2, initLoader reuses them and redelivers their last cursor
     * instead of querying again.
     */
    public void init(Activity activity) {
        loaderManager = activity.getLoaderManager();
        loaderManager.initLoader(0, null, this);
        loaderManager.initLoader(2, null, this);
    }

    /**
     * Exceptions from destroyLoader are printed and ignored. The reference is then dropped, so a
     * second call does nothing; the caches keep their contents.
     */
    public void onDestory() {
        if (loaderManager != null) {
            try {
                loaderManager.destroyLoader(0);
                loaderManager.destroyLoader(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loaderManager = null;
        }
    }

    /**
     * Only ids 0 and 2 get a loader from onCreateLoader.
     */
    public void reInitData(int id) {
        loaderManager.restartLoader(id, null, this);
    }

    /**
     * Builds one "key=?" term per array entry, joined by " or ", so the placeholders match the
     * selection arguments one to one. For three MIME types it yields "key=? or key=? or key=?". A
     * null or empty array yields an empty string.
     */
    private String getWhere(String key, String[] array) {
        String where = "";

        int len = array == null ? 0 : array.length;
        if (len == 0) {
        } else if (len == 1) {
            where = key + "=?";
        } else {
            //第一个单独处理
            where = key + "=?";

            // Runs len - 1 times because the first term is already written; with len 3 it appends
            // two terms.
            for (int i = 0; i < len - 1; i++) {
                where = where + " or " + key + "=?";
            }
        }

        return where;
    }

    /**
     * Only checks that the path exists on disk; cursor rows whose file is gone are dropped by this
     * check.
     */
    private boolean isValidMediaFile(String absolutePath) {
        if (TextUtils.isEmpty(absolutePath)) {
            return false;
        }

        File f = new File(absolutePath);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies both caches into a new list, so sorting leaves them untouched. Before the first load
     * finishes, an empty cache simply adds nothing.
     */
    public List<MediaInfo> getVideoAndImg() {
        List<MediaInfo> ret = new ArrayList<>();
        ret.addAll(imageCache);
        ret.addAll(videoCache);
        Collections.sort(ret, new MediaInfo.TimeComparetor());
        return ret;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than 0 or 2 leaves this null.
        Loader<Cursor> ret = null;
        String TYPE_ALL[];
        switch (id) {
            case 0:
                TYPE_ALL = MediaLoader.IMAGE_TYPE_ARRAY;
                // A null projection returns every column; the sort order puts the most recently
                // modified rows first.
                ret = new PeldetorCursorLoader(
                        mContext,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null,
                        getWhere(MediaStore.Images.Media.MIME_TYPE, TYPE_ALL),
                        TYPE_ALL,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                break;
            case 2:
                TYPE_ALL = MediaLoader.VIDEO_TYPE_ARRAY;
                ret = new PeldetorCursorLoader(
                        mContext,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        null,
                        getWhere(MediaStore.Video.Media.MIME_TYPE, TYPE_ALL),
                        TYPE_ALL,
                        MediaStore.Video.Media.DATE_MODIFIED + " DESC");
                break;
        }
        return ret;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is read inside the task, after this callback has returned.
        mExecutor.execute(()->{
            try {
                switch (loader.getId()) {
                    case 0:
                        // A null or empty cursor leaves imageCache unchanged.
                        if (data != null && data.moveToFirst()) {
                            List<MediaInfo> array = new ArrayList<MediaInfo>();
                            do {
                                int id = data.getInt(data.getColumnIndex(MediaStore.Images.Media._ID));
                                String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                                long size = data.getLong(data.getColumnIndex(MediaStore.Images.Media.SIZE));
                                String bucketDisplayname = data.getString(data.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                                long datetaken = data.getLong(data.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                                long width = data.getLong(data.getColumnIndex(MediaStore.Images.Media.WIDTH));
                                long height = data.getLong(data.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                                String mimetype = data.getString(data.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));

                                if (!isValidMediaFile(path)) {
                                    Log.d(TAG, "it is not a vaild path:" + path);
                                } else {
                                    PhotoInfo img = new PhotoInfo();
                                    img.setId(id);
                                    img.setFilePath("file://" + path);
                                    img.setAbsolutePath(path);
                                    img.setSize(size);
                                    // The bucket (folder) name, not the file name, is stored as
                                    // the display name.
                                    img.setDisplayName(bucketDisplayname);
                                    img.setModifiedTime(datetaken);
                                    img.setWidth(width);
                                    img.setHeight(height);
                                    img.setMimeType(mimetype);
                                    array.add(img);
                                }
                            } while (data.moveToNext());
                            // Assigned only after the whole cursor has been read, so readers never
                            // see a half-filled list.
                            imageCache = array;
                            // getCount includes rows skipped as invalid, so it can exceed the size
                            // of the cache.
                            Log.d(TAG, "id=====图片====" + data.getCount());
                        }
                        break;
                    case 2:
                        if (data != null && data.moveToFirst()) {
                            List<MediaInfo> array = new ArrayList<MediaInfo>();
                            do {
                                int id = data.getInt(data.getColumnIndex(MediaStore.Video.Media._ID));
                                String path = data.getString(data.getColumnIndex(MediaStore.Video.Media.DATA));
                                long duration = data.getLong(data.getColumnIndex(MediaStore.Video.Media.DURATION));

                                long size = data.getLong(data.getColumnIndex(MediaStore.Video.Media.SIZE));
                                // A negative MediaStore size falls back to the file length in
                                // bytes. For example, 2,048,000 bytes gives 2048000.
                                if (size < 0l) {
                                    XLog.e(TAG, "this video size < 0 " + path);
                                    // File.length returns 0 for a missing file, and such a row is
                                    // then dropped by the path check below.
                                    size = new File(path).length();
                                }
                                String bucketDisplayname = data.getString(data.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                long datetaken = data.getLong(data.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                                long width = data.getLong(data.getColumnIndex(MediaStore.Video.Media.WIDTH));
                                long height = data.getLong(data.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                                String mimetype = data.getString(data.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                                String displayname = data.getString(data.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                                if (!isValidMediaFile(path)) {
                                    Log.d(TAG, "it is not a vaild path:" + path);
                                } else {
                                    // Queued on the same single thread, so it runs only after this
                                    // whole parse task finishes; the returned bitmap is not kept.
                                    mExecutor.execute(()->  MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, null));
                                    VideoInfo video = new VideoInfo();
                                    video.setId(id);
                                    video.setFilePath("file://" + path);
                                    video.setAbsolutePath(path);
                                    video.setSize(size);
                                    video.setDuration(duration);
                                    video.setDisplayName(bucketDisplayname);
                                    video.setModifiedTime(datetaken);
                                    video.setWidth(width);
                                    video.setHeight(height);
                                    video.setMimeType(mimetype);
                                    array.add(video);
                                }
                            } while (data.moveToNext());
                            videoCache = array;
                            Log.d(TAG, "id=====视频====" + data.getCount());
                        }
                        break;
                }
            } catch (Exception e) {
                // An exception partway through, such as a missing column, is printed and leaves
                // the cache at its previous list.
                e.printStackTrace();
            }
        });
    }

    /**
     * Nothing is released here because the caches hold parsed objects, not the cursor, so they
     * stay usable after a reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}

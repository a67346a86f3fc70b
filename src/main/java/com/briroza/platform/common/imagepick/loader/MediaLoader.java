/*
 * Runs the MediaStore queries behind the picker as LoaderManager callbacks and pushes their rows
 * to a FlowableEmitter. onCreateLoader picks one of four queries by loader id, using the mime
 * types in the Bundle. onLoadFinished copies the cursor and, on one background thread, emits
 * either a List of PhotoInfo or VideoInfo, or one Pair of media id and file URI per thumbnail row.
 * It then calls onComplete, or onError on failure. setmEmitter swaps the emitter, and every
 * emission is skipped while it is null.
 */
package com.briroza.platform.common.imagepick.loader;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.briroza.platform.common.imagepick.model.PhotoInfo;
import com.briroza.platform.common.imagepick.model.VideoInfo;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.FlowableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = "MediaLoader";
    /**
     * Bundle key for the image mime type array; VIDEO_TYPE is the key for the video array.
     */
    public static final String IMAGE_TYPE = "ImageType";

    /**
     * Default mime types, used when the Bundle gives no image types or no video types.
     */
    public static final String[] IMAGE_TYPE_ARRAY = new String[]{"image/gif", "image/jpeg", "image/png"};
    public static final String[] VIDEO_TYPE_ARRAY = new String[]{"video/mp4"};
    public static final String VIDEO_TYPE = "VideoType";
    /**
     * Put before a raw path to form the file URI stored as filePath, while absolutePath keeps the
     * raw path.
     */
    public static final String FILE_PREFIX = "file://";
    /**
     * Loader ids. onCreateLoader and onLoadFinished both switch on them, so a new query needs a
     * case in each.
     */
    public static final int ID_IMAGE_MEDIA = 0;
    public static final int ID_VIDEO_MEDIA = 2;
    public static final int ID_IMAGE_THUMBNAILS = 1;
    public static final int ID_VIDEO_THUMBNAILS = 3;
    /**
     * A single thread, so batches are processed one at a time in arrival order, and tasks queued
     * from inside a batch run only after it ends.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private Context mContext;
    private int mId;
    /**
     * Receives every batch. While it is null, rows are still read but results are dropped.
     */
    private FlowableEmitter mEmitter;

    public MediaLoader(Context context, FlowableEmitter e) {
        mContext = context;
        mEmitter = e;
    }

    public void setmEmitter(FlowableEmitter mEmitter) {
        this.mEmitter = mEmitter;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        PeldetorCursorLoader cursorLoader = null;
        mId = id;
        String imageType[] = args.getStringArray(IMAGE_TYPE);
        String videoType[] = args.getStringArray(VIDEO_TYPE);
        // A missing or empty array falls back to the defaults, so the media queries always match
        // at least one mime type.
        if (imageType == null || imageType.length == 0) {
            imageType = IMAGE_TYPE_ARRAY;
        }
        if (videoType == null || videoType.length == 0) {
            videoType = VIDEO_TYPE_ARRAY;
        }

        switch (id) {
            // The selection has one mime_type=? per type, bound in order to the type array, and
            // rows sort newest-modified first. A null projection returns all columns, which
            // onLoadFinished reads by name.
            case ID_IMAGE_MEDIA:
                // Media类型
                cursorLoader = new PeldetorCursorLoader(mContext,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        getWhere(MediaStore.Files.FileColumns.MIME_TYPE, imageType),
                        imageType,
                        MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
                break;
            case ID_IMAGE_THUMBNAILS:
                // Thumbnails
                final String[] thumbColumnsImage = new String[]{
                        MediaStore.Images.Thumbnails._ID,
                        MediaStore.Images.Thumbnails.IMAGE_ID,
                        MediaStore.Images.Thumbnails.DATA,
                };
                // Thumbnail queries take only the id, owning-media id and file columns, with no
                // filter, highest thumbnail id first.
                cursorLoader = new PeldetorCursorLoader(mContext,
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumnsImage,
                        null,
                        null,
                        MediaStore.Images.Thumbnails._ID + " DESC");
                break;
            case ID_VIDEO_MEDIA:
                cursorLoader = new PeldetorCursorLoader(mContext,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                        getWhere(MediaStore.Files.FileColumns.MIME_TYPE, videoType),
                        videoType,
                        MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
                break;
            case ID_VIDEO_THUMBNAILS:
                final String[] thumbColumnsVideo = new String[]{
                        MediaStore.Video.Thumbnails._ID,
                        MediaStore.Video.Thumbnails.VIDEO_ID,
                        MediaStore.Video.Thumbnails.DATA,
                };
                cursorLoader = new PeldetorCursorLoader(mContext,
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumnsVideo,
                        null,
                        null,
                        MediaStore.Video.Thumbnails._ID + " DESC");
                break;
            default:
                break;
        }
        return cursorLoader;
    }

    /**
     * Builds one name=? per value, joined by or and bound in order to values. For example, the
     * three default image types give mime_type=? or mime_type=? or mime_type=?. Null or empty
     * values give an empty string.
     */
    private String getWhere(String name, String[] values) {
        String where = "";
        if (values == null || values.length == 0) {
            return where;
        }
        int len = values.length;
        if (len == 1) {
            where = name + "=?";
        } else {
            where = name + "=?";
            // The first placeholder is written above, so the loop adds len - 1 more; for len 2 it
            // runs once.
            for (int i = 0; i < len - 1; i++) {
                where += " or " + name + "=?";
            }
        }
        return where;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The loader closes its cursor when it reloads or resets, which can happen while mExecutor
        // still reads; so the rows are copied here and the copy is read on mExecutor.
        Cursor data = copyOf(cursor);
        // onLoadFinished arrives on the main thread, so column reads and file checks move to
        // mExecutor. The switch uses the loader's own id, not mId.
        mExecutor.execute(() -> {
            try {
                switch (loader.getId()) {
                    case ID_IMAGE_MEDIA:
                        // Media类型
                        if (data != null && data.moveToFirst()) {
                            // Rows collect into one list that is emitted once after the loop. A
                            // null or empty cursor emits nothing but still completes.
                            List<PhotoInfo> contentImages = new ArrayList<>();
                            do {
                                PhotoInfo info;
                                int id = data.getInt(data.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                                String path = data.getString(
                                        data.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                                //图片大小
                                long size = data.getLong(
                                        data.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                                // BUCKET_DISPLAY_NAME is the name of the folder holding the file,
                                // not the file name, and it is stored as displayName.
                                String display = data.getString(data.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                                //修改时间
                                long lastModified = data.getLong(
                                        data.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                                long width = data.getLong(
                                        data.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                                long height = data.getLong(
                                        data.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                                String mimeType = data.getString(
                                        data.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));


                                // continue in a do-while still runs moveToNext, so a row with an
                                // empty path or a missing file is dropped and the loop goes on;
                                // the list can be shorter than the cursor.
                                if (!isValidMediaFile(path)) {
                                    Log.d(TAG, "it is not a vaild path:" + path);
                                    continue;
                                }
                                info = new PhotoInfo();
                                info.setId(id);
                                info.setFilePath(FILE_PREFIX + path);
                                info.setAbsolutePath(path);
                                info.setSize(size);
                                info.setDisplayName(display);
                                info.setModifiedTime(lastModified);
                                info.setWidth(width);
                                info.setHeight(height);
                                info.setMimeType(mimeType);

                                contentImages.add(info);
                            } while (data.moveToNext());
                            if (mEmitter != null) {
                                mEmitter.onNext(contentImages);
                            }

                        }
                        break;
                    case ID_IMAGE_THUMBNAILS:
                        // Thumbnails
                        if (data != null && data.moveToFirst()) {
                            do {
                                int id = data.getInt(data.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                                String path = data.getString(
                                        data.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                                if (mEmitter != null) {
                                    mEmitter.onNext(new Pair(
                                                    id,
                                                    FILE_PREFIX + path
                                            )
                                    );
                                }
                            } while (data.moveToNext());
                        }
                        break;
                    case ID_VIDEO_MEDIA:
                        if (data != null && data.moveToFirst()) {
                            List<VideoInfo> videoInfos = new ArrayList<>();
                            do {
                                VideoInfo info;
                                int id = data.getInt(
                                        data.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                                String path = data.getString(
                                        data.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                                long duration = data.getLong(
                                        data.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                                //视频大小
                                long size = data.getLong(
                                        data.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                                String display = data.getString(data.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                                //修改时间
                                long lastModified = data.getLong(
                                        data.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED));
                                long width = data.getLong(
                                        data.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                                long height = data.getLong(
                                        data.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                                String mimeType = data.getString(
                                        data.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));

                                // A negative stored size is replaced by the file length in bytes.
                                if (size < 0) {
                                    XLog.e(TAG, "this video size < 0 " + path);
                                    // File.length gives 0 when the file does not exist.
                                    size = new File(path).length();
                                }

                                data.getString(data
                                        .getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                                if (!isValidMediaFile(path)) {
                                    Log.d(TAG, "it is not a vaild path:" + path);
                                    continue;
                                }
                                // Queued on the same single thread, so these thumbnail requests
                                // run only after this batch is emitted and completed, one per kept
                                // video.
                                mExecutor.execute(() -> MediaStore.Video.Thumbnails
                                        .getThumbnail(mContext.getContentResolver(),
                                                id,
                                                MediaStore.Video.Thumbnails.MICRO_KIND,
                                                null));

                                info = new VideoInfo();
                                info.setId(id);
                                info.setFilePath(FILE_PREFIX + path);
                                info.setAbsolutePath(path);
                                info.setSize(size);
                                info.setDuration(duration);
                                info.setDisplayName(display);
                                info.setModifiedTime(lastModified);
                                info.setWidth(width);
                                info.setHeight(height);
                                info.setMimeType(mimeType);

                                videoInfos.add(info);
                            } while (data.moveToNext());
                            if (mEmitter != null) {
                                mEmitter.onNext(videoInfos);
                            }
                        }
                        break;
                    case ID_VIDEO_THUMBNAILS:
                        if (data != null && data.moveToFirst()) {
                            do {
                                // VIDEO_ID ties each pair to the id of its video, matching the id
                                // VideoInfo takes from _ID.
                                int id = data.getInt(
                                        data.getColumnIndex(MediaStore.Video.Thumbnails.VIDEO_ID));
                                String path = data.getString(
                                        data.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                                if (mEmitter != null) {
                                    mEmitter.onNext(new Pair(
                                                            id,
                                                            FILE_PREFIX + path
                                                    )
                                    );
                                }

                            } while (data.moveToNext());
                        }
                    default:
                        break;
                }
                // Reached for every id, including unknown ids and empty cursors, so each load ends
                // with onComplete unless an exception came first.
                if (mEmitter != null) {
                    mEmitter.onComplete();
                }
            } catch (Exception e) {
                // Exceptions are logged here and passed to the emitter.
                e.printStackTrace();
                XLog.e(TAG, e.getMessage());
                // An exception stops the rest of the batch. Items already emitted stay emitted,
                // and onComplete is not called.
                if (mEmitter != null) {
                    mEmitter.onError(e);
                }
            }
        });
    }

    /**
     * Copies every row into a cursor that only the caller holds, a blob as bytes and any other
     * value as text, which the typed getters read back. A null cursor gives null.
     */
    private Cursor copyOf(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Sized to the source row count, and the column names are kept so lookups by name still
        // work on the copy.
        MatrixCursor copy = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
        // Starting at -1 copies every row, whatever position the cursor was left at.
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            MatrixCursor.RowBuilder row = copy.newRow();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.add(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(i) : cursor.getString(i));
            }
        }
        return copy;
    }

    /**
     * Rejects a null or empty path and any path whose file is absent when checked.
     */
    private boolean isValidMediaFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}

/*
 * Builds CursorLoaders over the MediaStore for images, image thumbnails, videos or video
 * thumbnails, and when a cursor arrives turns each row into an item pushed to an RxJava
 * FlowableEmitter, then completes that emitter. The id given to onCreateLoader is saved in mId,
 * and onLoadFinished branches on that saved id, not on the loader it receives, to decide how to
 * read the cursor. Image and video rows whose path is empty or whose file no longer exists are
 * logged and skipped. Thumbnail rows become a Pair of media id and file URI. setmEmitter lets a
 * new emitter be installed before a later load.
 */
package com.briroza.platform.common.picker.loader;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.briroza.platform.common.picker.model.PhotoInfo;
import com.briroza.platform.common.picker.model.VideoInfo;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.FlowableEmitter;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = "MediaLoader";
    // 图片媒体库ID
    public static final int ID_IMAGE_MEDIA = 0;
    // 图片缩略图ID
    public static final int ID_IMAGE_THUMBNAILS = 1;
    // 视频媒体库ID
    public static final int ID_VIDEO_MEDIA = 2;
    // 视频缩略图ID
    public static final int ID_VIDEO_THUMBNAILS = 3;
    public static final int IMAGE_CHAT = 0;
    public static final int IMAGE_EXPRESSION = 1;
    /**
     * Bundle key read in onCreateLoader for the image query: a value of 1 keeps GIFs, while any
     * other value or a missing key (default 0) excludes them.
     */
    public static final String EXTRA_IMAGE = "image";

    public static final String FILE_PREFIX = "file://";

    // 当前的请求ID
    private int mId;

    /**
     * Receives every item and the final onComplete; while it is null, rows are still read but
     * nothing is emitted.
     */
    private FlowableEmitter mEmitter;
    private Context mContext;

    public void setmEmitter(FlowableEmitter mEmitter) {
        this.mEmitter = mEmitter;
    }

    public MediaLoader(Context context, FlowableEmitter emitter) {
        this.mContext = context;
        this.mEmitter = emitter;
    }

    /**
     * 加载指定id的Loader
     *
     * @param id   加载器id
     * @param args 参数
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // 保存当前的加载Id
        this.mId = id;
        // Stays null for an id outside the four constants, and that null is returned as the
        // loader.
        PeldetorCursorLoader cursorLoader = null;
        switch (id) {
            case ID_IMAGE_MEDIA:
                // 加载所有的图片
                if(args != null && args.getInt(EXTRA_IMAGE, 0) == 1){
                    // Both image selections drop WebP; with the extra set to 1 only WebP is
                    // excluded, otherwise GIF is excluded as well. Both sort newest modification
                    // first.
                    cursorLoader = new PeldetorCursorLoader(mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "mime_type!=?", new String[]{"image/webp"}, "date_modified DESC");
                } else {
                    cursorLoader = new PeldetorCursorLoader(mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "mime_type!=? and mime_type!=?", new String[]{"image/gif","image/webp"}, "date_modified DESC");
                }
                break;
            case ID_IMAGE_THUMBNAILS:
                // 加载对应的图片缩略图
                String[] projectionThumbnails = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
                // Only the thumbnail id, the source image id and the file path are projected,
                // newest thumbnail row first.
                cursorLoader = new PeldetorCursorLoader(mContext, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projectionThumbnails, null, null, MediaStore.Images.Thumbnails._ID + " DESC");
                break;
            // Despite the comment below, the selection keeps only rows whose MIME type is exactly
            // video/mp4.
            case ID_VIDEO_MEDIA:
                // 加载所有的视频
                cursorLoader = new PeldetorCursorLoader(mContext, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.MIME_TYPE + "=?", new String[]{"video/mp4"}, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
                break;
            case ID_VIDEO_THUMBNAILS:
                // 加载对应视频的缩略图
                String[] projectionThumbnailVideos = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.VIDEO_ID, MediaStore.Video.Thumbnails.DATA};
                cursorLoader = new PeldetorCursorLoader(mContext, MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projectionThumbnailVideos, null, null, MediaStore.Video.Thumbnails._ID + " DESC");
                break;
            default:
                break;
        }
        return cursorLoader;
    }

    /**
     * 加载完成
     * Cursor 循环查询将查询出来的数据全部发射出去
     *
     * @param loader Loader
     * @param data   Cursor
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // mId is whatever the last onCreateLoader call stored, so it selects the parsing branch
        // for this cursor.
        switch (mId) {
            case ID_IMAGE_MEDIA: {
                // A null or empty cursor emits nothing here but still falls through to onComplete
                // at the end.
                if(data != null && data.moveToFirst()) {

                    do{
                        // Columns are looked up by literal name; the query used a null projection,
                        // so every column of the image table is present.
                        int imgId = data.getInt(data.getColumnIndex("_id"));
                        String data_path = data.getString(data.getColumnIndex("_data"));
                        // 获取图片的大小
                        long size = data.getLong(data.getColumnIndex("_size"));
                        // 获取图片所在文件夹的名称
                        String bucketDisplayName = data.getString(data.getColumnIndex("bucket_display_name"));
                        long modifiedDate = data.getLong(data.getColumnIndex("date_modified"));
                        long width = data.getLong(data.getColumnIndex("width"));
                        long height = data.getLong(data.getColumnIndex("height"));
                        String mimeType = data.getString(data.getColumnIndex("mime_type"));

                        // 过滤掉文件已不存在但仍留在多媒体数据库中的记录
                        if (!isValidMediaFile(data_path)) {
                            Log.d(TAG, "it is not a vaild path:" + data_path);
                        } else {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setId(imgId);
                            photoInfo.setFilePath(FILE_PREFIX + data_path);
                            photoInfo.setAbsolutePath(data_path);
                            photoInfo.setSize(size);
                            photoInfo.setDisplayName(bucketDisplayName);
                            photoInfo.setModifiedTime(modifiedDate);
                            photoInfo.setWidth(width);
                            photoInfo.setHeight(height);
                            photoInfo.setMimeType(mimeType);
                            if (mEmitter != null){
                                mEmitter.onNext(photoInfo);
                            }
                        }
                    }while (data.moveToNext());
                }

                }

                break;
            case ID_IMAGE_THUMBNAILS: {
                if (data != null) {
                    if(data.moveToFirst()) {
                        do{
                            int imageId = data.getInt(data.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                            String path = data.getString(data.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                            if (mEmitter != null){
                                // The image id matches the _id that the image branch puts on
                                // PhotoInfo, linking a thumbnail to its photo.
                                mEmitter.onNext(new Pair<>(imageId, FILE_PREFIX + path));
                            }
                        }while (data.moveToNext());
                    }
                }
            }
            break;
            case ID_VIDEO_MEDIA: {
                if (data != null && data.moveToFirst()) {
                    do{


                        int videoId = data.getInt(data.getColumnIndex("_id"));
                        String data_path = data.getString(data.getColumnIndex("_data"));
                        // 视频时长
                        long duration = data.getLong(data.getColumnIndex("duration"));
                        // 获取视频的大小
                        long size = data.getLong(data.getColumnIndex("_size"));
                        // 获取视频所在文件夹的名称
                        String bucketDisplayName = data.getString(data.getColumnIndex("bucket_display_name"));
                        long modifiedDate = data.getLong(data.getColumnIndex("date_modified"));
                        long width = data.getLong(data.getColumnIndex("width"));
                        long height = data.getLong(data.getColumnIndex("height"));
                        String mimeType = data.getString(data.getColumnIndex("mime_type"));
                        // A negative size falls back to the file length in bytes. A missing file
                        // has length 0.
                        if(size < 0){
                            XLog.e(TAG,"this video size < 0 " + data_path);
                            size = new File(data_path).length();
                        }
                        String displayName = data.getString(data.getColumnIndex("_display_name"));


                        // 过滤掉文件已不存在但仍留在多媒体数据库中的记录
                        if (!isValidMediaFile(data_path)) {
                            // Skipped rows are only logged; no thumbnail request is queued and no
                            // VideoInfo is emitted for them.
                            Log.d(TAG, "it is not a vaild path:" + data_path);
                        } else {

                        // 在线程池中提前触发生成视频缩略图
                        mExecutor.execute(() -> MediaStore.Video.Thumbnails.getThumbnail(
                                mContext.getContentResolver(), videoId,
                                MediaStore.Video.Thumbnails.MICRO_KIND, null));
                        // size here may be the file-length fallback from above, e.g. a row
                        // reporting -1 with a 2048-byte file yields 2048.
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.setId(videoId);
                        videoInfo.setFilePath(FILE_PREFIX + data_path);
                        videoInfo.setAbsolutePath(data_path);
                        videoInfo.setSize(size);
                        videoInfo.setDuration(duration);
                        videoInfo.setDisplayName(bucketDisplayName);
                        videoInfo.setModifiedTime(modifiedDate);
                        videoInfo.setWidth(width);
                        videoInfo.setHeight(height);
                        videoInfo.setMimeType(mimeType);
                        if (mEmitter != null){
                            mEmitter.onNext(videoInfo);
                        }
                    }
                }while (data.moveToNext());
                }
            }
            break;
            case ID_VIDEO_THUMBNAILS: {
                if (data != null) {
                    if(data.moveToFirst()) {
                        do{
                            // The video id matches the _id set on VideoInfo, so each thumbnail
                            // path can be paired with its video.
                            int videoId = data.getInt(data.getColumnIndex(MediaStore.Video.Thumbnails.VIDEO_ID));
                            String videoThumbnail = data.getString(data.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                            if (mEmitter != null){
                                mEmitter.onNext(new Pair<>(videoId, FILE_PREFIX + videoThumbnail));
                            }
                        }while (data.moveToNext());
                    }
                }
            }
            break;
            default:
                break;
        }
        // Reached after every branch, including an unknown id or a null cursor, so each finished
        // load ends with onComplete.
        if (mEmitter != null){
            mEmitter.onComplete();
        }
    }

    /**
     * No cursor or item is kept by this class, so there is nothing to clear when the loader
     * resets.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * One worker thread, so thumbnail requests queued from onLoadFinished run one at a time in
     * cursor order, off the thread delivering the cursor; the returned bitmaps are not kept.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Returns false for a null or empty path before any File is built; otherwise the result is
     * whether the file exists right now.
     */
    private boolean isValidMediaFile(String filePath) {
        if (TextUtils.isEmpty(filePath)){
            return false;
        }

        File file = new File(filePath);
        if(!file.exists()) {
            return false;
        }
        return true;
    }
}

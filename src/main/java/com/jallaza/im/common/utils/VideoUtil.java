/*
 * Copies a local video into the app's video directory under a derived name and saves a JPEG
 * thumbnail from a frame of the copy. It also reads a video's duration from its metadata. Both
 * paths use MediaMetadataRetriever and release it in a finally block.
 */
package com.jallaza.im.common.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Pair;

import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.XLog;

import java.io.File;
import java.io.IOException;

public class VideoUtil {
    public static final String VIDEO_TYPE_MP4 = "mp4";
    public static final String TAG = "VideoUtil";
    public static final int INDEX_VIDEO = 0;
    public static final int INDEX_FRAME = 1;
    public static final int INDEX_THUMB = 2;
    public static final String DEFAULT_VIDEO_EXT = ".mp4";

    /**
     * Returns null when the source is missing or no video directory is available; otherwise it
     * returns the pair (copied video path, thumbnail path). Names come from an MD5 of the source
     * path plus its last-modified time, so saving the same unchanged file twice targets the same
     * files. The thumbnail hash adds "frame" so its name stays distinct from the video's.
     */
    public static Pair<String, String> saveVideo2sd(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            File baseDir = FileAccessor.getVideoPathName();
            if (baseDir == null) {
                return null;
            }
            String baseDirPath = baseDir.getAbsolutePath();
            String videoFileName = MD5.md5(path + file.lastModified())
                    + FileUtils.getInstance().getFileSuffix(path);
            String videoFilePath =
                    baseDirPath + File.separator + videoFileName;
            FileAccessor.copyFile(path, videoFilePath, false);

            String thumb =
                    MD5.md5(path + file.lastModified() + "frame") + ".jpg";
            String thumbPath = baseDirPath + File.separator + thumb;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap b;
            try {
                // The frame is read from the copy, so the copy step has to run first.
                retriever.setDataSource(videoFilePath);
                b = retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
            // Written as JPEG at quality 60. A write IOException is only logged, and the pair is
            // still returned with the thumbnail path.
            try {
                BitmapUtil.saveImageFile(b, 60,
                        Bitmap.CompressFormat.JPEG, baseDirPath, thumb);
            } catch (IOException e) {
                XLog.e(TAG, e);
            }
            return new Pair<>(videoFilePath,
                    thumbPath);
        } catch (Throwable e) {
            // Any other failure, checked or not, propagates unwrapped.
            throw VideoUtil.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Returns the duration in milliseconds. It returns 0 when the source can't be opened or the
     * metadata is absent or not a number, and it also swallows release failures.
     */
    public static int getLocalVideoDuration(String videoPath) {

        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            duration = Integer.parseInt(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//ms
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return duration;
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy flow
        // analysis.
        throw (T) t;
    }

}

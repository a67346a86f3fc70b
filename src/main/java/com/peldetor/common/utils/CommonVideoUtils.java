/*
 * Extracts a cover frame from a local video file, writes it as a JPEG into the app's video
 * directory, and reports the frame's width, height and saved path. saveVideo2sd builds a file name
 * from a hash, grabs a frame with MediaMetadataRetriever, and hands the bitmap to saveImageFile,
 * which creates the folder and file and compresses the bitmap into it. A failure during extraction
 * is logged and turns into a null result.
 */
package com.peldetor.common.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Pair;

import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.utils.XLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonVideoUtils {

    private static final String TAG = "CommonVideoUtils";

    /**
     * 保存视频封面到本地卡并返回封面地址.
     *
     * @param videoFile 视频路径.
     * @return 图片宽高info(0为宽;1为高) 和 图片路径.
     */
    public static Pair<int[], String> saveVideo2sd(String videoFile) {
        File temp = new File(videoFile);
        if (!temp.exists()) {
            return null;
        }

        try {
            int[] sizeInfo = new int[2];

            String pathFoID = FileAccessor.getVideoPathName().getAbsolutePath();
            // Hashing the path together with the last-modified time gives the same name for an
            // unchanged video and a new name after it changes, so repeat calls on the same video
            // overwrite one cover file.
            String lastDirection = MD5.md5(videoFile + temp.lastModified() + "frame") + ".jpg";
            String lastPath = pathFoID + File.separator + lastDirection;

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                retriever.setDataSource(videoFile);
                bitmap = retriever.getFrameAtTime();
            } finally {
                // Releasing in finally frees the retriever even when reading the frame throws.
                retriever.release();
            }

            // If getFrameAtTime returned null, this line throws, and the catch below turns that
            // into a null result.
            sizeInfo[0] = bitmap.getWidth();
            sizeInfo[1] = bitmap.getHeight();

            // JPEG quality is 60 out of 100; the returned path is built from the same directory
            // and name passed here.
            saveImageFile(bitmap, 60, Bitmap.CompressFormat.JPEG, pathFoID, lastDirection);

            return new Pair<>(sizeInfo, lastPath);

        } catch (Exception e) {
            XLog.e(TAG, e);
            return null;
        }
    }


    public static void saveImageFile(Bitmap bitmap, int quality, Bitmap.CompressFormat format, String dir, String name) throws IOException {
        // param check
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            // A blank dir or name returns quietly without writing anything.
            return;
        }

        XLog.d(TAG, "saving to " + dir + name);
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(folder, name);
        file.createNewFile();
        try (FileOutputStream writer = new FileOutputStream(file)) {
            bitmap.compress(format, quality, writer);
            writer.flush();
        } catch (Exception e) {
            // Write failures are only logged; an IOException reaches callers only from
            // createNewFile, before the stream opens.
            XLog.e(TAG, "saveImageFile fil=" + e.getMessage());
        }
    }
}

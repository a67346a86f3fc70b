/*
 * Finds the most recently modified image between the camera folder and the screenshots folder on
 * external storage. Each folder path is picked from a few candidate directories by whether they
 * exist. That path is turned into a MediaStore bucket id by hashing its lowercased form, and each
 * bucket is queried separately, newest first. The two top rows are compared by modification time,
 * and the newer is returned as a (time, file path) pair.
 */
package com.jallaza.im.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;

import java.io.File;

public class MediaUtil {
    /**
     * 获取最新的拍照和截图信息
     */
    public static Pair<Long, String> getLatestPhoto(final Context context) {
        String bucketIdCamera = getCameraPath();
        String bucketIdScreenshot = getScreenshotsPath();
        Cursor cursorCamera = null;
        Cursor cursorScreenshot = null;

        String bucketCameraId = getBucketId(bucketIdCamera);
        String bucketScreenshotId = getBucketId(bucketIdScreenshot);

        // Only the file path and modification time are read; rows are sorted newest first so the
        // first row is the latest image.
        final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};

        // The array is reused for the screenshot query by overwriting its single element.
        final String[] selectionArgs = {bucketCameraId};
        final String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";

        cursorCamera = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        Pair<Long, String> pairCamera = null;
        if (cursorCamera != null && cursorCamera.moveToFirst()) {
            // DATE_MODIFIED in MediaStore is in seconds, so the pair's first value is a seconds
            // timestamp.
            pairCamera = new Pair(cursorCamera.getLong(cursorCamera.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)), cursorCamera.getString(cursorCamera.getColumnIndex(MediaStore.Images.Media.DATA)));
        }
        if (cursorCamera != null) {
            cursorCamera.close();
        }

        selectionArgs[0] = bucketScreenshotId;
        cursorScreenshot = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        Pair<Long, String> pairScreenshot = null;
        if (cursorScreenshot != null && cursorScreenshot.moveToFirst()) {
            pairScreenshot = new Pair(cursorScreenshot.getLong(cursorScreenshot.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)), cursorScreenshot.getString(cursorScreenshot.getColumnIndex(MediaStore.Images.Media.DATA)));
        }

        //关闭游标
        if (cursorScreenshot != null) {
            cursorScreenshot.close();
        }
        if (pairCamera != null && pairScreenshot != null) {
            // Ties go to the screenshot: equal times such as 1700 and 1700 return the screenshot
            // pair.
            if (pairCamera.first > pairScreenshot.first) {
                return pairCamera;
            } else {
                return pairScreenshot;
            }
        } else if (pairCamera != null && pairScreenshot == null) {
            return pairCamera;
        } else if (pairCamera == null && pairScreenshot != null) {
            return pairScreenshot;
        } else {
            // When neither bucket has an image, the result is (-1, null) rather than null, so
            // callers check the time for -1.
            return Pair.create(-1L, null);
        }
    }

    /**
     * Builds the id by taking the String hashCode of the lowercased path as decimal text, so paths
     * that differ only in letter case give the same id.
     */
    private static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

    //获取截图文件路径
    private static String getScreenshotsPath() {
        // Tries DCIM/Screenshots, then Pictures/Screenshots under the storage root, then a DCIM
        // subfolder with a localized name; the last is returned even if it does not exist.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Screenshots";
        File file = new File(path);
        if (!file.exists()) {
            path = Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots";
            File file2 = new File(path);
            if (!file2.exists()) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/截屏";
            }
        }

        return path;
    }

    //获取相机文件路径
    private static String getCameraPath() {
        // Falls back to a DCIM subfolder with a localized name when DCIM/Camera is missing,
        // without checking that the fallback exists.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
        File file = new File(path);
        if (!file.exists()) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/相机";
        }
        return path;
    }
}

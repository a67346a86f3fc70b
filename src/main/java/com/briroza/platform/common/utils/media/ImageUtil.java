package com.briroza.platform.common.utils.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.briroza.platform.common.utils.storage.StorageType;
import com.briroza.platform.common.utils.storage.StorageUtil;
import com.briroza.platform.framework.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Prepares a picture taken with the camera for sending: a scaled copy and its thumbnail.
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";
    private static final int MAX_SIDE = 1280;
    private static final int THUMB_SIDE = 240;
    private static final int QUALITY = 85;

    /**
     * A copy no larger than 1280 px on its longer side, upright, as JPEG in the temp folder, named
     * by the MD5 of its bytes; null when the picture cannot be read or written.
     */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        String path = imageFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = BitmapUtil.reviewPicRotate(bitmap, path);
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, bytes);
        byte[] data = bytes.toByteArray();
        File target = new File(StorageUtil.getWritePath(md5(data) + ".jpg", StorageType.TYPE_TEMP));
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(data);
            return target;
        } catch (IOException e) {
            XLog.e(TAG, e);
            return null;
        }
    }

    /**
     * Writes a 240 px square thumbnail of the picture beside it ("thumb_" + name).
     */
    public static File makeThumbnail(Activity activity, File imageFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, THUMB_SIDE, THUMB_SIDE);
        File target = new File(imageFile.getParentFile(), "thumb_" + imageFile.getName());
        try (FileOutputStream out = new FileOutputStream(target)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return target;
        } catch (IOException e) {
            XLog.e(TAG, e);
            return null;
        }
    }

    private static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

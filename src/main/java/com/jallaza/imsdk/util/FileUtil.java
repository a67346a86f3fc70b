/*
 * Reads image bounds and MIME type without decoding pixels, reads file lengths, and scales sizes,
 * byte lengths and URLs so an image's shorter edge does not exceed a given limit.
 */
package com.jallaza.imsdk.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.imsdk.client.constans.Constants;
import com.jallaza.imsdk.client.manager.system.SIMManager;

import java.io.File;

public class FileUtil {

    /**
     * Only bounds are decoded, so no bitmap is allocated; a file that is not a decodable image
     * gives -1 for width and height.
     */
    public static Pair<Long, Long> getImageSizePair(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Pair<>((long)options.outWidth, (long)options.outHeight);
    }

    /**
     * Returns null for a missing file and also when BitmapFactory cannot tell the format.
     */
    public static String getImageFormat(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType;
    }

    /**
     * An empty path or a missing file returns 0, the same as an empty file.
     */
    public static long decodeFileLength(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return 0;
        }
        return file.length();
    }

    /**
     * The platform's scale suffix and the edge are appended only when length exceeds edge: length
     * 2000 and edge 1080 append the suffix and then 1080. A non-positive length keeps the URL.
     */
    public static String getScaleImageUrl(String url, long length, long edge) {
        if (length <= 0) {
            return url;
        }
        if (length > edge) {
            url += Constants.imageScale.get(SIMManager.getInstance().getPlatform());
            url += edge;
        }
        return url;
    }

    /**
     * Scales a byte length by the square of the edge ratio, as area does: 900000 with minEdge 3000
     * and edge 1000 gives 900000*1000*1000/9000000 = 100000.
     */
    public static long getScaleImageLength(long length, long minEdge, long edge) {
        if (minEdge <= 0) {
            return length;
        }
        if (minEdge > edge) {
            return length * edge * edge / (minEdge * minEdge);
        }
        return length;
    }

    /**
     * Keeps the aspect ratio and sets the shorter side to edge when it is larger: 4000x3000 with
     * edge 1000 gives 1333x1000, since integer division truncates.
     */
    public static Pair<Long, Long> getScaleImageSize(long w, long h, long edge) {
        long minEdge = getImageMinEdge(w, h);
        if (minEdge > edge) {
            if (w >= h) {
                w = w * edge / h;
                h = edge;
            } else {
                h = h * edge / w;
                w = edge;
            }
        }
        return new Pair<>(w ,h);
    }

    public static long getImageMinEdge(long w, long h) {
        return (w >= h) ? h : w;
    }
}

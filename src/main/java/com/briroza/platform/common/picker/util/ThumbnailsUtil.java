/*
 * Process-wide static map from a media id to a thumbnail path. MediaLoaderUtil.loadThumbnails
 * clears and refills it, and callers look up a thumbnail with a fallback to the media's own path.
 * Any time the stored entry is missing, empty, unreadable or points to a missing file, the lookup
 * returns the given absolutePath.
 */
package com.briroza.platform.common.picker.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 缩略图管理器, 获取图片或视频的缩略图路径地址
 * 内部结构为以<Integer, String>为类型的HashMap表
 * bigImageId为该媒体的id， 而对应的String为其缩略图的路径
 *
 */

public class ThumbnailsUtil {

    /**
     * 	缩略图管理器，
     * 	内部结构为以<Integer, String>为类型的HashMap表
     * 	bigImageId为该媒体的id， 而对应的String为其缩略图的路径
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> hash = new HashMap<Integer, String>();

    /**
     * Returns the stored value only if it is non-empty and the file named by it (after dropping
     * its first seven characters) exists.
     */
    public static String getThumbnailWithImageID(int bigImageId, String absolutePath) {
        if (hash != null && hash.containsKey(bigImageId)) {
            try {
                String thumstr = hash.get(bigImageId);
                if (!TextUtils.isEmpty(thumstr)) {
                    String fileStr = thumstr.substring("file://".length());
                    if (new File(fileStr).exists()) {
                        return thumstr;
                    } else {
                        return absolutePath;
                    }
                } else {
                    return absolutePath;
                }
            } catch (Exception e) {
                return absolutePath;
            }
        } else {
            return absolutePath;
        }
    }

    /**
     * 添加缩略图地址
     *
     * @param imageID
     * @param absolutePath
     */
    public static void put(Integer imageID, String absolutePath) {
        // A later put for the same id replaces the earlier path.
        hash.put(imageID, absolutePath);
    }

    /**
     * 清除所有缩略图地址
     */
    public static void clear() {
        hash.clear();
    }
}

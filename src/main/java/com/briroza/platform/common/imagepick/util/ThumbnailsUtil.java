/*
 * Process-wide map from media id to thumbnail path, filled by MediaLoaderUtil.loadThumbnails.
 * Every method is synchronized on the class, so io-thread writers and readers do not interleave,
 * and lookups fall back to the caller's path whenever no usable thumbnail is stored.
 */
package com.briroza.platform.common.imagepick.util;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public class ThumbnailsUtil {
    private static HashMap<Integer, String> hash = new HashMap<Integer, String>();

    /**
     * Returns the stored value only if, after its first seven characters are dropped, it names an
     * existing file. An unknown id, an empty entry, a missing file or a value shorter than seven
     * characters, where substring throws, all return imagePath.
     */
    public static synchronized String getThumbnailWithImageID(int imageID, String imagePath){
        if (hash == null || !hash.containsKey(imageID)){
            return imagePath;
        }

        try {
            String filePathWithFileName = hash.get(imageID);
            if (TextUtils.isEmpty(filePathWithFileName)){
                return imagePath;
            }
            String filePath = filePathWithFileName.substring(7);
            File file = new File(filePath);
            if (file.exists()) {
                return filePathWithFileName;
            } else {
                return imagePath;
            }

        }catch (Exception e){
            return imagePath;
        }
    }

    public static synchronized void put(Integer imageID, String path){
        hash.put(imageID, path);
    }

    public static synchronized void clear(){
        hash.clear();
    }
}

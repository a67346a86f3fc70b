/*
 * Maps an original image path or URL to a File in the app cache directory, named with a fixed
 * prefix plus the file name FileUtils takes from the source.
 */
package com.jallaza.im.preview;

import com.jallaza.im.common.utils.FileAccessor;
import com.briroza.platform.framework.utils.FileUtils;

import java.io.File;

public class PreCacheUtil {
    private static final String PRE_PREFIX = "Peldetor_PrePicture_";
    /**
     * Only builds the File object; nothing is created or checked on disk.
     */
    public static File getCacheFile(String oriPath) {
        String cachePath = createCachePath(oriPath);
        return new File(cachePath);
    }
    public static String createCachePath(String originUrl) {
        String fileName = FileUtils.getInstance().getFileName(originUrl);
        return FileAccessor.getCachePathName() + "/" + PRE_PREFIX +fileName;
    }

}

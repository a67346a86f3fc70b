/*
 * Compresses images with Luban into a target directory and returns the absolute paths of the
 * output files. An empty source or directory, or an IOException, gives "" or an empty list, never
 * null.
 */
package com.briroza.platform.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class ImageCompressUtils {

    public static String getCompressImagePath(String srcFie, String targetDir, Context context) {
        String compressImagePath = "";
        if (TextUtils.isEmpty(srcFie) || TextUtils.isEmpty(targetDir)) {
            return compressImagePath;
        }
        try {
            // get() returns the compressed files directly, so the work happens on the calling
            // thread; only the first result's path is kept.
            List<File> files = Luban.with(context).
                    load(srcFie).setTargetDir(targetDir).get();
            if (files != null && files.size() > 0) {
                compressImagePath = files.get(0).getAbsolutePath();
            }
        } catch (IOException e) {
            XLog.e(e);
        }
        return compressImagePath;
    }

    /**
     * Same as above, but uses the application context.
     */
    public static String getCompressImagePath(String srcFie, String targetDir) {
        return getCompressImagePath(srcFie, targetDir, BaseApplication.getInstance());
    }

    public static List<String> getCompressImagePaths(List<String> srcFies, String targetDir, Context context) {
        List<String> compressImagePaths = new ArrayList<>();
        if (srcFies == null || srcFies.size() <= 0 || TextUtils.isEmpty(targetDir)) {
            return compressImagePaths;
        }
        try {
            // Output paths are added in the order Luban returns its files.
            List<File> files = Luban.with(context).
                    load(srcFies).setTargetDir(targetDir).get();
            if (files != null && files.size() > 0) {
                for (File file : files) {
                    compressImagePaths.add(file.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            XLog.e(e);
        }
        return compressImagePaths;
    }
}

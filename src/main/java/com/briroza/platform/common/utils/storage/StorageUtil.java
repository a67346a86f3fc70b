package com.briroza.platform.common.utils.storage;

import android.content.Context;

import com.briroza.platform.common.application.BaseApplication;

import java.io.File;

/**
 * Where the app writes its own files: the app's external files folder, or its internal files
 * folder when external storage is not available.
 */
public class StorageUtil {

    /**
     * Full path for a new file of that type; the folder is created when missing.
     */
    public static String getWritePath(String fileName, StorageType type) {
        Context context = BaseApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File folder = new File(root, type.getFolder());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName).getAbsolutePath();
    }
}

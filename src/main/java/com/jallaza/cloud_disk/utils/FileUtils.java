/*
 * Reports whether a path names an existing regular file; directories and missing paths give false.
 */
package com.jallaza.cloud_disk.utils;

import java.io.File;

public class FileUtils {
    public static boolean checkFileExists(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return true;
        }
        return false;
    }
}

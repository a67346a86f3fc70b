package com.jallaza.oss.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File name helpers for object keys.
 */
public class OssFileUtil {

    private OssFileUtil() {
    }

    /**
     * The suffix of the file name with its dot, e.g. ".jpg"; "" when the name has none.
     */
    public static String getFileSuffix(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? "" : name.substring(dot);
    }
}

package com.briroza.platform.common.utils.storage;

import android.text.TextUtils;

import java.io.File;

/**
 * Files the app keeps for attachments.
 */
public class AttachmentStore {

    /**
     * Deletes the file; true when it is gone afterwards.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}

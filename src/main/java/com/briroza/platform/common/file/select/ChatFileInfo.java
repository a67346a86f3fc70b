/*
 * Wraps a File with an adapter item type and a selection flag, so one list can mix headers,
 * folders and files. Equality is by absolute path, and the selector's list lookups rely on that. A
 * helper picks one of three fixed chat download directories.
 */
package com.briroza.platform.common.file.select;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

public class ChatFileInfo implements MultiItemEntity {
    private int mItemType;
    private File mFile;
    /**
     * Set by ChatFileSelector on add and remove.
     */
    private boolean isSelect;

    @Override
    public int getItemType() {
        return mItemType;
    }

    public ChatFileInfo(int itemType, File file) {
        this.mItemType = itemType;
        this.mFile = file;

    }

    public File getFile() {
        return mFile;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public boolean equals(Object obj) {
        final ChatFileInfo fileInfo = (ChatFileInfo) obj;
        if (fileInfo != null
                && fileInfo.getFile() != null
                && mFile != null) {
            return TextUtils.equals(mFile.getAbsolutePath(), fileInfo.getFile().getAbsolutePath());
        }
        return false;
    }


    public static final int NONE = 0;
    public static final int HEADER = 1;
    public static final int FOLDER = 2;
    public static final int FILE = 3;


    public static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String WE_CHAT_FILE_PATH_1 = "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download";
    public static final String WE_CHAT_FILE_PATH_2 = "/storage/emulated/0/tencent/MicroMsg/WeiXin";
    public static final String WE_CHAT_FILE_PATH_3 = "/storage/emulated/0/tencent/MicroMsg/Download";


    //微信路径三个稍有不同,判断
    public static String getWeChatFilePath() {
        File file1 = new File(WE_CHAT_FILE_PATH_1);
        File file2 = new File(WE_CHAT_FILE_PATH_3);
        if (file1.exists() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return WE_CHAT_FILE_PATH_1;
        } else if (file2.exists()) {
            return WE_CHAT_FILE_PATH_3;
        } else {
            return WE_CHAT_FILE_PATH_2;
        }
    }
}

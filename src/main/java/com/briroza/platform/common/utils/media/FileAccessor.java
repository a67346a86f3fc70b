package com.briroza.platform.common.utils.media;

import com.briroza.platform.framework.utils.ToastUtils;

import java.io.File;

/**
 * The app's folders on external storage. The folders and helpers it shares with IM
 * (IMESSAGE_FILE, IMESSAGE_VOICE, IMESSAGE_VIDEO, getVideoPathName, getExternalStorePath,
 * copyFile ...) are the IM FileAccessor's; this adds the cloud disk folder and the voice folder
 * getter.
 */
public class FileAccessor extends com.jallaza.im.common.utils.FileAccessor {

    public static final String CLOUD_FILE = IMESSAGE_CLOUD_FILE;

    /**
     * The voice folder, created when missing; null when storage is unavailable.
     */
    public static File getVoicePathName() {
        if (!isExistExternalStore()) {
            ToastUtils.showToast("储存卡已拔出，功能将暂时不可用");
            return null;
        }
        File path = new File(IMESSAGE_VOICE);
        if (!path.exists() && !path.mkdirs()) {
            ToastUtils.showToast("访问磁盘失败，功能将暂时不可用");
            return null;
        }
        return path;
    }
}

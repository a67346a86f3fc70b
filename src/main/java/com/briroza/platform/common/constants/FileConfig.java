/*
 * Builds the device folder paths the app writes to. Each path under SD_CARD_IM is the external
 * storage root, plus HOST_PATH, plus a subfolder ending in a slash, so a file name can be appended
 * directly. All constants are fixed at class initialization from
 * Environment.getExternalStorageDirectory(). The cache picture path is looked up again on every
 * call.
 */
package com.briroza.platform.common.constants;

import android.os.Environment;

import com.briroza.platform.common.application.BaseApplication;

public class FileConfig {
    /**
     * Read once at class load, so the root and every constant built from it stay fixed for the
     * process.
     */
    public static final String SD_CARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String SD_CARD_MYPHOTOS = SD_CARD + "/吉利相册/";//相册路径
    public static final String HOST_TYPE = "";
    public static final String HOST_PATH = "/im/";
    /**
     * For a storage root of /storage/emulated/0 this gives /storage/emulated/0/im/, and the
     * constants below add their subfolders to it.
     */
    public static final String SD_CARD_IM = SD_CARD + HOST_PATH;
    public static final String SD_CARD_IMPICTURES = SD_CARD_IM + "EoopPictures/";
    public static final String SD_CARD_IM_VIDEO = SD_CARD_IM + "EoopVideos/";
    public static final String SD_DOWNLOAD = SD_CARD_IM + "download/";//下载文件
    public static final String SD_DOCUMENT = SD_CARD_IM + "document/";//保存文件，下载完成后保存到此文件夹

    public static final String SD_DATA = SD_CARD_IM + "data/";
    public static final String SD_DATA_PIC = SD_CARD_IM + "data/pic/";
    public static final String SD_DATA_AUDIO = SD_CARD_IM + "data/audio/";
    public static final String SD_DATA_VIDEO = SD_CARD_IM + "data/video/";
    public static final String SD_DATA_FILE = SD_CARD_IM + "data/file/";
    public static final String SD_DATA_EDIT_PIC = SD_CARD_IM + "imageEdit/";
    public static final String SD_DATA_VIDEO_THUM_PIC = SD_CARD_IM + "videothumb/";
    public static final String SD_DATA_MAP_PIC = SD_CARD_IM + "map_pic/";

    public static String getTempPicturePath() {
        // Always the same file name in the storage root, so every caller shares this one path.
        return SD_CARD + "/temp.jpg";
    }

    /**
     * 获取缓存图片的保存位置
     */
    public static String getCachePicturePath() {
        // Needs BaseApplication.getInstance() to be set. getExternalCacheDir() returns null when
        // external storage is unavailable, and the getAbsolutePath call would then throw
        // NullPointerException.
        return BaseApplication.getInstance().getExternalCacheDir().getAbsolutePath();
    }
}

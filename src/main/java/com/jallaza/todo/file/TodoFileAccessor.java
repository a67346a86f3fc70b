package com.jallaza.todo.file;

import android.os.Environment;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.ToastUtils;

import java.io.File;

public class TodoFileAccessor {

    /**
     * Computed once, when the class is loaded, so it reflects the storage state at that moment.
     */
    public static final String APPS_ROOT_DIR = getExternalStorePath() + "/geely/oa";
    public static final String IMESSAGE_FILE = APPS_ROOT_DIR + "/todo/file";


    public static boolean isExistExternalStore() {
        String state = Environment.getExternalStorageState();
        // 判断SDcard是否存在 [当没有外挂SD卡时,内置ROM也被识别为存在sd卡]
        boolean sdCardExist = state.equals(Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }

    public static String getExternalStorePath() {
        File dir = null;
        // 判断是否有SD卡,没有时返回null
        if (isExistExternalStore()) {
            dir = Environment.getExternalStorageDirectory();// 获取根目录
            return dir.getAbsolutePath();
        }
        return null;
    }


    public static File getFilePathName() {
        if (!TodoFileAccessor.isExistExternalStore()) {
            ToastUtils.showToast(BaseApplication.getInstance().getApplicationContext(), "储存卡已拔出，功能将暂时不可用");
            return null;
        }
        File imFile = new File(IMESSAGE_FILE);
        // exists() is tested first because mkdirs() returns false for a folder that is already
        // there; mkdirs() only decides the case where the folder is absent.
        if (imFile.exists() || imFile.mkdirs()) {
            return imFile;
        }
        ToastUtils.showToast(BaseApplication.getInstance().getApplicationContext(), "访问磁盘失败，功能将暂时不可用");
        return null;
    }
}

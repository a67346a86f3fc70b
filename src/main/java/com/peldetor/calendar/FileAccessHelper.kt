package com.peldetor.calendar

import android.os.Environment
import com.briroza.platform.framework.utils.ToastUtils
import java.io.File

object FileAccessHelper {
    private const val ROOT_DIR = "/examplecorp/oa"
    /**
     * This is computed on each access, so it follows the current mount state.
     */
    val APPS_ROOT_DIR: String
        get() = externalStorePath + ROOT_DIR

    /**
     * Todo文件存储路径
     */
    val IMESSAGE_FILE: String
        get() = "$APPS_ROOT_DIR/todo/file"

    val isExistExternalStore: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    val externalStorePath: String?
        get() {
            var externalStorePath: String? = null
            if (isExistExternalStore) {
                val dir = Environment.getExternalStorageDirectory()
                externalStorePath = dir.absolutePath
            }
            return externalStorePath
        }

    fun getFilePathName(): File? {
        // Callers get null after a toast both when storage is not mounted and when the directory
        // cannot be created.
        if (!isExistExternalStore) {
            ToastUtils.showToast("储存卡已拔出，功能将暂时不可用")
            return null
        }
        val appRoot = File(IMESSAGE_FILE)
        // mkdirs returns false for a directory that already exists, so existence is checked first.
        if (!appRoot.exists()) {
            if (!appRoot.mkdirs()) {
                ToastUtils.showToast("访问磁盘失败，功能将暂时不可用")
                return null
            }
        }
        return appRoot
    }
}

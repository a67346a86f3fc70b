/*
 * Opens a preview of a tapped file item. The bean is read from the activity's fileAdapter at the
 * tapped position. Its name, a local path, its filePath, its size and an MD5 of its name then go
 * to SkipActivityHelper.skipFilePreview.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.briroza.platform.common.utils.aes.MD5
import com.peldetor.calendar.FileAccessHelper
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.adapter.ScheduleCreateFileAdapter
import com.peldetor.calendar.data.UploadDocumentBean
import java.io.File

internal class InitRvAdapterItemClickListener(
    private val adapter: ScheduleCreateFileAdapter, private val activity: ScheduleCreateActivity
): BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean: UploadDocumentBean? = activity.fileAdapter.data[position] as UploadDocumentBean?

        if (bean != null) {
            // Example of the local path: with a base directory /data/files and fileName a.pdf, the
            // second argument becomes /data/files/a.pdf.
            val baseUrl = FileAccessHelper.getFilePathName()?.absolutePath
            //落地生成文件路径
            val string: String = File.separator
            SkipActivityHelper.skipFilePreview(
                bean.fileName,
                "${baseUrl}${string}${bean.fileName}",
                bean.filePath,
                bean.fileSize, MD5.md5(bean.fileName)
            )
        }
    }
}

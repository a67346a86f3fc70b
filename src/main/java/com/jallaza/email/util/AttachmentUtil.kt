/*
 * Maps attachment file names to icon drawables, decides which suffixes can be opened, builds the
 * storage paths for attachments under the app's files directory, and splits a message's
 * attachments into inline and regular lists. Suffix lookups go through ChatFileTypeUtil and are
 * lowercased, except in getAttachmentDrawable, which matches its argument as given.
 */
package com.jallaza.email.util

import android.text.TextUtils
import android.util.Pair
import android.widget.ImageView
import com.jallaza.email.R
import com.jallaza.email.data.model.ews.Attachment
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.file.ChatFileTypeUtil
import com.briroza.platform.common.file.ChatFileUtil
import java.io.File

object AttachmentUtil {

    fun setAttachmentType(imageView: ImageView, name: String?) {
        // A null name leaves the ImageView showing whatever image it already had.
        if (name == null) {
            return
        }
        val suffix = ChatFileTypeUtil.getFileSuffix(name)
        when (suffix.lowercase()) {
            "pdf" -> {
                imageView.setImageResource(R.drawable.pdf)
            }
            "word", "doc", "docx" -> {
                imageView.setImageResource(R.drawable.word)
            }
            "ppt", "pptx" -> {
                imageView.setImageResource(R.drawable.ppt)
            }
            "jpg", "png", "jpeg" -> {
                imageView.setImageResource(R.drawable.jpg)
            }
            "xlsx", "xls" -> {
                imageView.setImageResource(R.drawable.excel)
            }
            else -> {
                // Suffixes that no case above handles are passed on lowercased, so icon choice for
                // other types is left to ChatFileUtil.
                imageView.setImageResource(ChatFileUtil.getFileIconBySuffix(1, suffix.lowercase()))
            }
        }
    }

    fun getAttachmentDrawable(fileName: String): Int {
        // Compares the whole argument case-sensitively and does not extract a suffix, so "pdf"
        // matches but "report.pdf" or "PDF" falls to the default icon.
        return when (fileName) {
            "pdf" -> R.drawable.pdf_file_extension
            "doc", "docx", "word" -> R.drawable.doc_file_extension
            "xls", "xlsx" -> R.drawable.excel_file_extension
            "ppt", "pptx" -> R.drawable.ppt_file_extension
            else -> R.drawable.default_file_extension
        }
    }

    /**
     * 附件是否可以打开
     */
    fun getAttachmentOpenAble(fileName: String): Boolean {
        // Because the suffix is lowercased, "A.PDF" is openable; "txt" and "dotx" are accepted
        // here even though setAttachmentType has no case for them.
        return when (ChatFileTypeUtil.getFileSuffix(fileName).lowercase()) {
            "pdf", "doc", "docx", "word", "txt", "xls", "dotx", "xlsx", "ppt", "pptx"-> {
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * 内附件文件夹路径
     */
    fun getInAttachmentDirPath(attachmentId: String?): String {
        // Inline files sit in an "inline" folder beneath the regular attachment root; a null id is
        // concatenated as the text "null".
        return BaseApplication.getInstance().applicationContext.filesDir.absolutePath + "/mail/attachment/inline" + File.separator + attachmentId
    }

    /**
     * 外附件文件夹路径
     */
    fun getOutAttachmentDirPath(attachmentId: String): String {
        return BaseApplication.getInstance().applicationContext.filesDir.absolutePath + "/mail/attachment" + File.separator + attachmentId
    }

    /**
     * 附件名字
     */
    fun getAttachmentFileName(fileName: String, attachmentId: String): String {
        // Empty names are caught as well as missing ones, so an empty fileName yields the
        // attachment id.
        return if (TextUtils.isEmpty(fileName)) attachmentId else fileName
    }

    fun getAttachmentPair(attachmentParamBeanList: List<Attachment>?): Pair<List<Attachment>?, List<Attachment>> {
        var inlineAttachment: MutableList<Attachment>? = null
        var outAttachment: MutableList<Attachment> = mutableListOf()

        // For null or empty input the inline list is null while the regular list is empty;
        // otherwise both lists are non-null and keep the input order.
        if (attachmentParamBeanList == null || attachmentParamBeanList.isEmpty()) {
            return Pair(inlineAttachment, outAttachment)
        }
        inlineAttachment = mutableListOf()
        for (attachmentItem in attachmentParamBeanList) {
            if (attachmentItem.inline) {
                inlineAttachment.add(attachmentItem)
            } else {
                outAttachment.add(attachmentItem)
            }
        }

        return Pair(inlineAttachment, outAttachment)
    }
}

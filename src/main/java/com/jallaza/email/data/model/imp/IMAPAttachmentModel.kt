package com.jallaza.email.data.model.imp

/**
 * Every field is a read-only val with an empty, null or zero default, and the constructor takes no
 * arguments.
 */
class IMAPAttachmentModel {

    /**
     * 附件MD5值
     */
    val md5Id: String = ""


    /**
     * 附件大小
     */
    val size: Long = 0


    /**
     * 附件相对路径
     */
     val partID: String? = null

    val decodedSize: Long = 0

    /**
     * 附件编码格式
     */
    val encoding: Int = 0

    /**
     * 附件ID
     */
    val contentID: String? = null

    /**
     * 文件名
     */
    val filename: String? = null

    /**
     * 文件类型
     */
    val partType = 0


    /**
     * 文件mimeType
     */
    val mimeType: String? = null
}

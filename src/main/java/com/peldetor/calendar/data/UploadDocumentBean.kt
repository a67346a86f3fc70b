package com.peldetor.calendar.data

/**
 * 已上传、待随日程（待办）提交的文件
 */
class UploadDocumentBean {
    var fileName: String? = null //文件名
    var filePath: String? = null //文件地址
    var fileSize: Long = 0 //文件大小
    var fileType: Int = 0 //文件类型 0：图片 1：文件
}

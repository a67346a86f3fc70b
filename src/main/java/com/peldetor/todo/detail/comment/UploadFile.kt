package com.peldetor.todo.detail.comment

/**
 * 已上传、随评论提交的文件
 */
class UploadFile {
    var fileName: String? = null //文件名
    var filePath: String? = null //文件地址
    var fileSize: Long = 0 //文件大小
    var fileType: Int = 0 //文件类型 0：图片 1：文件
}

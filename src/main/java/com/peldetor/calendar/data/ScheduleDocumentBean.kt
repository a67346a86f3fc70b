package com.peldetor.calendar.data

import java.io.Serializable

/**
 * 日程（待办）业务文件
 */
class ScheduleDocumentBean : Serializable {
    var fileName: String? = null //文件名
    var filePath: String? = null //文件地址
    var fileSize: Long = 0 //文件大小
    var fileType: Int = 0 //文件类型 0：图片 1：文件
    var createDateLong: Long = 0 //上传时间
    var createName: String? = null //上传人姓名
    var createPetName: String? = null //上传人昵称
}

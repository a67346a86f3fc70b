@file:JvmName("PreViewViewModelKt")

package com.peldetor.preview.file

/**
 * 非可预览文件类型错误码
 * */
const val UNKNOWN_FILE_TYPE = 200301

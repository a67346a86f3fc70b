/*
 * Maps the two upload kinds, image or file, to integer codes.
 */
package com.peldetor.todo.detail.comment

enum class UploadFileType(private val type: Int) {
    IMG(0), FILE(1);

    fun value(): Int {
        return type
    }
}

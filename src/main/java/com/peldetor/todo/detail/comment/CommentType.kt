/*
 * Maps the two comment kinds, text or file, to integer codes.
 */
package com.peldetor.todo.detail.comment

enum class CommentType(private val type: Int) {
    TXT(0), FILE(1);

    fun value(): Int {
        return type
    }
}

/*
 * Upload kinds, each with an integer code returned by value().
 */
package com.peldetor.calendar.data

enum class UploadDocumentType constructor(t: Int) {
    IMG(0),
    FILE(1);

    private val type: Int=t

    fun value(): Int {
        return type
    }

}

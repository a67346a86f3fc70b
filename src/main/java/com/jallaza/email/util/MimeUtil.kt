package com.jallaza.email.util

import android.webkit.MimeTypeMap

object MimeUtil {
    private const val DEFAULT_MIME_TYPE = "application/octet-stream"

    /**
     * MIME type of a file name by its extension, e.g. "a.pdf" gives "application/pdf"; an unknown
     * or missing extension gives application/octet-stream.
     */
    fun getMimeTypeByExtension(fileName: String): String {
        val dot = fileName.lastIndexOf('.')
        if (dot < 0 || dot == fileName.length - 1) return DEFAULT_MIME_TYPE
        val extension = fileName.substring(dot + 1).lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: DEFAULT_MIME_TYPE
    }
}

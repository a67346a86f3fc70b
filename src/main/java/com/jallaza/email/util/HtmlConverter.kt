package com.jallaza.email.util

/**
 * Plain text to HTML.
 */
object HtmlConverter {

    /**
     * Escapes the HTML special characters and turns line breaks into <br>, so the text shows as
     * typed inside an HTML body. Null gives an empty fragment.
     */
    fun textToHtmlFragment(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val sb = StringBuilder(text.length + 16)
        var i = 0
        while (i < text.length) {
            when (val c = text[i]) {
                '&' -> sb.append("&amp;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '"' -> sb.append("&quot;")
                '\r' -> {
                    if (i + 1 < text.length && text[i + 1] == '\n') i++
                    sb.append("<br>")
                }
                '\n' -> sb.append("<br>")
                else -> sb.append(c)
            }
            i++
        }
        return sb.toString()
    }
}

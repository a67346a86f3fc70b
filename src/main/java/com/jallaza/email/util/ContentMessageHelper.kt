/*
 * Wraps and unwraps draft HTML in an editable html element, and builds a reply body by placing
 * escaped plain text in front of quoted HTML.
 */
package com.jallaza.email.util

import kotlin.jvm.JvmStatic

object ContentMessageHelper {

    private const val HTML_CONTENTEDITABLE = "<html contentEditable='true'>"
    private const val HTML_FOOT = "</html>"

    /**
     * 主要处理特殊字符，添加回车换行。
     */
    fun textToHtmlFragment(text: String?): String {
        return HtmlConverter.textToHtmlFragment(text);
    }

    @JvmStatic
    fun buildDraftHtml(draftHtml: String?): String {
        return HTML_CONTENTEDITABLE + draftHtml + HTML_FOOT
    }

    /**
     * 截取<html  </html>中间的内容
     */
    fun subDraftHtml(draftHtml: String): String {
        var draftHtml = draftHtml
        if (draftHtml.contains(HTML_CONTENTEDITABLE)) {
            // Takes the first '>' anywhere in the string as the end of the wrapper tag, so the tag
            // has to lead the string; "<html contentEditable='true'>hi</html>" gives "hi".
            val start = draftHtml.indexOf(">")
            val end = draftHtml.lastIndexOf(HTML_FOOT)
            if (start != -1 && end != -1) {
                draftHtml = draftHtml.substring(start + 1, end)
            }
        }
        return draftHtml
    }

    fun buildTextHtml(text: String?, quotedHtmlContent: InsertableHtmlContent): String {
        val htmlSanitized = textToHtmlFragment(text)
        // Mutates the caller's InsertableHtmlContent, so its insertion location and user content
        // stay changed after this returns.
        quotedHtmlContent.insertionLocation = InsertableHtmlContent.InsertionLocation.BEFORE_QUOTE
        // Two line breaks separate the typed text from the quoted part.
        quotedHtmlContent.userContent = "$htmlSanitized<br><br>"
        return quotedHtmlContent.toString()
    }
}

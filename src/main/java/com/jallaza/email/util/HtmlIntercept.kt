/*
 * Rewrites image source attributes between plain references and "cid:" references, and strips
 * "amp;" from HTML. addCid and removeCid work by splitting on the exact attribute text and joining
 * the pieces again, so matching is case-sensitive.
 */
package com.jallaza.email.util

import android.text.TextUtils

object HtmlIntercept {

    /**
     * 解决资源路径加载问题
     *
     * @param html 邮件内容
     * @return 如果有resources，加上cid
     */
    fun addCid(html: String): String {
        var html = html
        if (!TextUtils.isEmpty(html) && html.contains(SRC)) {
            // Piece 0 is the text before the first src attribute and gets no prefix; each later
            // piece starts right after an opening quote.
            val strings = html.split(SRC.toRegex()).toTypedArray()
            if (strings.isNotEmpty()) {
                val sb = StringBuilder()
                for (i in strings.indices) {
                    val string = strings[i]
                    if (i != 0) {
                        if (string.startsWith(HTTP) || string.startsWith(HTTPS)) {
                            sb.append(SRC)
                        } else {
                            sb.append(SRC_CID)
                        }
                    }
                    sb.append(strings[i])
                }
                html = sb.toString()
            }
        }
        return html
    }

    private const val HTTP = "http"
    private const val HTTPS = "https"
    private const val SRC = "src=\""
    private const val SRC_CID = "src=\"cid:"
    private const val AMP = "amp;"
    fun removeCid(html: String): String {
        var html = html
        if (!TextUtils.isEmpty(html)) {
            if (html.contains(SRC_CID)) {
                // Kotlin keeps trailing empty pieces, so an occurrence at the very end is restored
                // when the pieces are joined.
                val strings = html.split(SRC_CID.toRegex()).toTypedArray()
                if (strings.isNotEmpty()) {
                    val sb = StringBuilder()
                    for (i in strings.indices) {
                        sb.append(strings[i])
                        // A plain src=" is placed only between pieces, so src="cid:a.png" comes
                        // back as src="a.png".
                        if (i != strings.size - 1) {
                            sb.append(SRC)
                        }
                    }
                    html = sb.toString()
                }
            }
        }
        return html
    }

    /**
     * 去除amp;
     */
    fun removeAmp(html: String): String {
        var html = html
        if (!TextUtils.isEmpty(html)) {
            // Matches "amp;" anywhere in the text, not only after "&", so "camp;" also loses those
            // characters.
            if (html.contains(AMP)) {
                // Deletes every "amp;", so "a=1&amp;b=2" becomes "a=1&b=2".
                val strings = html.split(AMP.toRegex()).toTypedArray()
                if (strings.isNotEmpty()) {
                    val sb = StringBuilder()
                    for (i in strings.indices) {
                        sb.append(strings[i])
                    }
                    html = sb.toString()
                }
            }
        }
        return html
    }
}

/*
 * Decodes MIME-encoded attachment file names and address display names. It logs failures and falls
 * back to an empty string or the raw input rather than throwing.
 */
package com.jallaza.email.util

import com.briroza.platform.framework.utils.XLog
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import javax.mail.internet.MimeUtility
import javax.mail.internet.ParseException

object DecodeUtil {
    private const val TAG = "DecodeUtil"
    private const val PREFIX = "UTF-8''"
    /**
     * 用于解析地址名称
     */
    private const val PERSON_NAME_PREFIX = "=?"
    private const val PERSON_NAME_SUFFIX = "?="

    fun decodePartFileName(fileName: String?): String {
        if (fileName == null) {
            return ""
        }
        try {
            // Names with the charset prefix are percent-decoded, for example "UTF-8''a%20b.txt"
            // gives "a b.txt"; all other names go through MIME encoded-word decoding.
            if (fileName.startsWith(PREFIX)) {
                return split(fileName)
            }
            return MimeUtility.decodeText(fileName)
        } catch (ex: UnsupportedEncodingException) {
            XLog.e(TAG, ex)
        }
        // Reached only after an UnsupportedEncodingException.
        return ""
    }

    private fun split(fileName: String): String {
        // The prefix contains no regex metacharacters, so it splits literally; the last piece is
        // taken, and "UTF-8''a.txt" gives "a.txt".
        val fileNames = fileName.split(PREFIX.toRegex()).toTypedArray()
        if (fileNames.isNotEmpty()) {
            return try {
                URLDecoder.decode(fileNames[fileNames.size - 1], "UTF-8")
            } catch (ex: UnsupportedEncodingException) {
                XLog.e(TAG, "=split=$ex")
                // On a decoding failure the raw input is returned, prefix included.
                fileName
            } catch (ex: IllegalArgumentException) {
                XLog.e(TAG, "=split=$ex")
                fileName
            }
        }
        return fileName
    }

    /**
     * 主要解决能解析邮箱地址中部分乱码的的问题
     */
    fun decodeAddressName(personName: String): String {
        var personName = personName
        // Keeps the span from the first "=?" to the last "?=" inclusive, so in "abc=?…?=def" the
        // parts "abc" and "def" are dropped. A name without both markers is returned unchanged,
        // and a decoding failure gives "".
        val start = personName.indexOf(PERSON_NAME_PREFIX)
        val end = personName.lastIndexOf(PERSON_NAME_SUFFIX)
        if (start != -1 && end != -1) {
            personName = personName.substring(start, end + PERSON_NAME_SUFFIX.length)
            personName = try {
                MimeUtility.decodeWord(personName)
            } catch (ex: ParseException) {
                XLog.e("decodeAddressName", "===ParseException=")
                ""
            } catch (ex: UnsupportedEncodingException) {
                XLog.e("decodeAddressName", "===UnsupportedEncodingException=")
                ""
            }
        }
        return personName
    }
}

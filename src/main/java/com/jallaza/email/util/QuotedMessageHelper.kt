package com.jallaza.email.util

import android.content.res.Resources
import com.briroza.platform.framework.utils.DateUtils
import com.jallaza.email.R
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.model.ews.MailMessage

/**
 * Builds the quoted body of a reply or a forward.
 */
object QuotedMessageHelper {

    enum class QuoteStyle {
        /**
         * The original mail in a block quote under an "original mail" header.
         */
        PREFIX,

        /**
         * The original mail under the header, not indented.
         */
        HEADER
    }

    private const val BODY_TAG = "<body"

    /**
     * The header of the original mail (sender, sent time, recipients, subject) followed by its
     * HTML body; the user's text goes before it (BEFORE_QUOTE).
     */
    fun quoteOriginalHtmlMessage(
        resources: Resources,
        originalMessage: MailMessage,
        messageBody: String,
        quoteStyle: QuoteStyle
    ): InsertableHtmlContent {
        val header = StringBuilder()
        header.append("<br><br><div>-----原始邮件-----<br>")
        header.append("发件人: ").append(addressText(originalMessage.sender_2?.let { listOf(it) })).append("<br>")
        originalMessage.sentDate?.let {
            header.append("发送时间: ").append(DateUtils.date2Str(it)).append("<br>")
        }
        header.append("收件人: ").append(addressText(originalMessage.to_2)).append("<br>")
        if (!originalMessage.cc_2.isNullOrEmpty()) {
            header.append("抄送: ").append(addressText(originalMessage.cc_2)).append("<br>")
        }
        val subject = if (originalMessage.subject.isNullOrEmpty()) resources.getString(R.string.no_subject)
        else originalMessage.subject
        header.append("主题: ").append(HtmlConverter.textToHtmlFragment(subject)).append("</div>")

        val quoted = if (quoteStyle == QuoteStyle.PREFIX) {
            "<blockquote style=\"margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex\">$messageBody</blockquote>"
        } else {
            messageBody
        }
        val content = InsertableHtmlContent()
        content.quotedContent = header.toString() + quoted
        content.insertionLocation = InsertableHtmlContent.InsertionLocation.BEFORE_QUOTE
        return content
    }

    /**
     * The user's HTML put before the quoted HTML; when the quoted HTML is a whole document the
     * user's HTML goes at the start of its body.
     */
    fun splicingHtmlMessage(userHtml: String, quotedHtml: String): InsertableHtmlContent {
        val content = InsertableHtmlContent()
        val bodyStart = quotedHtml.indexOf(BODY_TAG, ignoreCase = true)
        val bodyEnd = if (bodyStart >= 0) quotedHtml.indexOf('>', bodyStart) else -1
        content.quotedContent = if (bodyEnd >= 0) {
            quotedHtml.substring(0, bodyEnd + 1) + userHtml + quotedHtml.substring(bodyEnd + 1)
        } else {
            userHtml + quotedHtml
        }
        return content
    }

    private fun addressText(addresses: List<EmailAddress>?): String {
        if (addresses.isNullOrEmpty()) return ""
        return addresses.joinToString("; ") {
            val name = it.name
            HtmlConverter.textToHtmlFragment(if (name.isNullOrEmpty()) it.address else "$name <${it.address}>")
        }
    }
}

package com.jallaza.email.util

/**
 * An HTML body holding a quoted message, and the user's text to put before or after the quote.
 */
class InsertableHtmlContent {

    enum class InsertionLocation {
        BEFORE_QUOTE,
        AFTER_QUOTE
    }

    var quotedContent: String = ""

    var userContent: String = ""

    var insertionLocation = InsertionLocation.BEFORE_QUOTE

    override fun toString(): String {
        return if (insertionLocation == InsertionLocation.BEFORE_QUOTE) userContent + quotedContent
        else quotedContent + userContent
    }
}

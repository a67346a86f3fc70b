package com.dalrifen.packet.util

import android.text.InputFilter
import android.widget.EditText

object EditTextUtil {

    /**
     * Keeps emoji and other symbol characters out of the field (the packet remark goes to the pay
     * server as plain text). Filters already set on the field stay in place.
     */
    fun filterSpecialChar(editText: EditText) {
        val filter = InputFilter { source, start, end, _, _, _ ->
            val kept = StringBuilder()
            var i = start
            while (i < end) {
                val codePoint = Character.codePointAt(source, i)
                val type = Character.getType(codePoint)
                if (Character.charCount(codePoint) == 1 && type != Character.OTHER_SYMBOL.toInt()
                    && type != Character.SURROGATE.toInt() && type != Character.PRIVATE_USE.toInt()) {
                    kept.appendCodePoint(codePoint)
                }
                i += Character.charCount(codePoint)
            }
            if (kept.length == end - start) null else kept
        }
        editText.filters = editText.filters + filter
    }
}

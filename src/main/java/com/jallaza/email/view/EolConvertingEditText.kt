/*
 * An EditText whose text is read back with CRLF line endings and written in with LF ones, through
 * getCharacters and setCharacters.
 */
package com.jallaza.email.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 解决输入框复制的\r\n换成\n的问题
 */
class EolConvertingEditText : AppCompatEditText {

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {

    }

    /**
     * 保存复制的\r\n
     *
     * @return text
     */
    fun getCharacters(): String {
        // For example a\nb is returned as a\r\nb.
        return text.toString().replace("\n", "\r\n")
    }


    /**
     * 将\r\n转换回\n后设置文本
     *
     * @param text
     */
    fun setCharacters(text: String) {
        setText(text.replace("\r\n", "\n"))
    }
}

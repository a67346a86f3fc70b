/*
 * Colors and bolds the text inside one named custom tag while Html.fromHtml parses markup. On each
 * opening tag it records where the output currently ends, and on the matching close it spans
 * everything added since then with the configured color and bold style.
 */
package com.jallaza.im.ui.search;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.xml.sax.XMLReader;

public class ColorTagHandler implements Html.TagHandler {
    private String tagName = null;
    private int mColor = 0;
    private int startIndex = 0;

    /**
     * @param tagName 自定义标签名
     * @param mColor  标签颜色
     */
    public ColorTagHandler(String tagName, int mColor) {
        this.tagName = tagName;
        this.mColor = mColor;
    }

    /**
     * Tags with other names are ignored, and the name match ignores case. A nested open of the
     * same tag overwrites startIndex, so only the latest start is kept. For example,
     * "a<pre>bc</pre>" records 1 and spans 1 to 3, which covers "bc".
     */
    public void handleTag(boolean isOpen, String tag, Editable output,
                          XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase(tagName)) { // 比较自定义标签
            return;
        }
        if (isOpen) { // 标签开始时记录当前位置，以便标记颜色和字体样式
            startIndex = output.length();
        } else {
            output.setSpan(new ForegroundColorSpan(mColor), startIndex,
                    output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 标签颜色
            output.setSpan(new StyleSpan(Typeface.BOLD), startIndex,
                    output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 加粗
        }
    }
}

/*
 * Builds a SpannableString that colours every non-overlapping occurrence of a search text inside a
 * value, for highlighting matches.
 */
package com.jallaza.im.ui.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public final class SpanUtils {


    public static SpannableString getMarkupText(String value, String text, int color) {
        //将value中所有出现的text变色
        SpannableString spannableString;
        // A null or empty value gives an empty SpannableString, never null.
        if (TextUtils.isEmpty(value)) {
            spannableString = new SpannableString("");
            return spannableString;
        }
        spannableString = new SpannableString(value);

        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(text) && value.contains(text)) {
            // Scanning resumes at the end of each match, so matches never overlap; for example,
            // "aa" in "aaa" colours only the first two characters.
            for (int start = 0; start < value.length(); ) {
                int startIndex = value.indexOf(text, start);
                if (startIndex < 0) {
                    // When no further match exists, start jumps to the end so the loop exits.
                    start = value.length();
                    continue;
                }
                int endIndex = startIndex + text.length();
                if (endIndex > value.length()) {
                    endIndex = value.length();
                }
                spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = endIndex;
            }
        }
        return spannableString;

    }

}

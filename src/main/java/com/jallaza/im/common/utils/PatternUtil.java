package com.jallaza.im.common.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword highlighting and input checks for chat text.
 */
public class PatternUtil {

    /**
     * Gives every occurrence of key (ignoring case) the background color, keeping the spans the
     * text already has.
     */
    public static SpannableString getSpannableBgColor(SpannableString text, String key, String color) {
        SpannableString spannable = new SpannableString(text);
        for (int start : occurrences(text.toString(), key)) {
            spannable.setSpan(new BackgroundColorSpan(Color.parseColor(color)), start, start + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Draws every occurrence of key (ignoring case) in the color.
     */
    public static SpannableString getSpannableColorString(String content, String key, String color) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        for (int start : occurrences(spannable.toString(), key)) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Names may hold letters, digits, punctuation and spaces; emoji, other symbols and control
     * characters make them illegal.
     */
    public static boolean isIllegalContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        for (int i = 0; i < content.length(); ) {
            int codePoint = content.codePointAt(i);
            int type = Character.getType(codePoint);
            if (Character.isSupplementaryCodePoint(codePoint) || type == Character.OTHER_SYMBOL
                    || Character.isISOControl(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static List<Integer> occurrences(String text, String key) {
        List<Integer> starts = new ArrayList<>();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return starts;
        }
        String lowerText = text.toLowerCase();
        String lowerKey = key.toLowerCase();
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0) {
            starts.add(index);
            index = lowerText.indexOf(lowerKey, index + lowerKey.length());
        }
        return starts;
    }
}

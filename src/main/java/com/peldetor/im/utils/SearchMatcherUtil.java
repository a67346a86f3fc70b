/*
 * Builds highlighted text for search results: the text can be trimmed to start near a keyword, and
 * then the keyword is coloured, either at every regex match or at its first literal occurrence
 * with a style.
 */
package com.peldetor.im.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchMatcherUtil {

    /**
     * 找到关键词,截断 方便高亮过后一起显示,如无需截断 则按原样返回
     */
    public static String getCutOff(String sourceStr, String keyWord) {
        // Cuts only when the keyword starts past index 10 and keeps the 10 characters before it; a
        // keyword at index 14 gives "..." plus the text from index 4.
        if (!TextUtils.isEmpty(keyWord)&&sourceStr.indexOf(keyWord) > 10) {
            return "..."+sourceStr.substring(sourceStr.indexOf(keyWord)-10);
        } else {
            return sourceStr;
        }
    }

    public static SpannableString getSpannableColorString(String words, String highlight, String colorStr) {
        return getSpannableColorString(new SpannableString(words), highlight, colorStr);
    }

    private static SpannableString getSpannableColorString(SpannableString spannableString, String highlight, String colorStr) {
        if (TextUtils.isEmpty(highlight)) {
            return spannableString;
        }
        /**
         * 关键词按正则匹配,含正则特殊字符导致编译失败时,按字面匹配
         */
        Pattern pattern;
        Matcher matcher;
        try {
            // The keyword is tried as a regex first, so "a.b" also matches "axb"; only a pattern
            // that fails to compile falls back to the literal text.
            pattern = Pattern.compile(highlight,Pattern.CASE_INSENSITIVE);
        } catch (Exception e) {
            pattern = Pattern.compile(Pattern.quote(highlight),Pattern.CASE_INSENSITIVE);
        }
        matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            // Color.parseColor runs once per match, so a bad colour string throws only when there
            // is at least one match.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString getFirstMatchSpannable(String words, String colorStr, String colorStr1){
        return getFirstMatchSpannable(words, colorStr, colorStr1,0);
    }

    /**
     * colorStr is the text searched for and colorStr1 the colour; for "hello world" and "wor",
     * characters 6 to 9 get both spans. Only the first case-sensitive occurrence is marked, and
     * the default style 0 is Typeface.NORMAL.
     */
    public static SpannableString getFirstMatchSpannable(String words, String colorStr, String colorStr1, int style){
        if (TextUtils.isEmpty(words)){
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(words);
        if(TextUtils.isEmpty(colorStr)){
           return spannableString;
        } else {
            int index = words.indexOf(colorStr);
            if(index!= -1){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr1)), index, colorStr.length()+index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(style), index, colorStr.length()+index,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}

/*
 * Input filter that keeps only ASCII letters, digits, spaces and characters from U+4E00 through
 * U+9FA5, and drops every other character from the source text.
 */
package com.ixvenor.eop.activity;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserNameFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String speChat = source.toString();
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 0; j < speChat.length(); j++) {
            char charAt = speChat.charAt(j);

            String regEx = "[a-zA-Z0-9\u4e00-\u9fa5 ]";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher("" + charAt);
            if (matcher.matches()) {
                stringBuilder.append(charAt);
            }
        }
        // The returned text replaces the inserted text, so typing "ab_1" yields "ab1".
        return stringBuilder;
    }
}

package com.briroza.platform.framework.utils;

import android.text.TextUtils;

import java.util.UUID;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * Length of the text, 0 for null.
     */
    public static int length(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    public static boolean notEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * A random UUID without dashes.
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Keeps the first maxLength characters and adds "..." when the text is longer.
     */
    public static String cutOff(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}

package com.briroza.platform.common.utils;

import android.text.TextUtils;

/**
 * Turns a link found in text into a URL that can be opened.
 */
public class UrlUtil {

    /**
     * Trims the link and gives it "http://" when it has no scheme ("www.a.com" becomes
     * "http://www.a.com").
     */
    public static String handleURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        if (!trimmed.contains("://")) {
            return "http://" + trimmed;
        }
        return trimmed;
    }
}

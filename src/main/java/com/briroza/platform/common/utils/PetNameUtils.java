/*
 * Picks display names, preferring the remark name over the nickname and offering a combined
 * "remark(nickname)" form with a shortened remark.
 */
package com.briroza.platform.common.utils;

import android.text.TextUtils;

public class PetNameUtils {

    /**
     * Falls back to nickName when remarkName is null or empty.
     */
    public static String showName(String remarkName, String nickName) {
        String name = nickName;
        if (!TextUtils.isEmpty(remarkName)) {
            name = remarkName;
        }
        return name;
    }

    public static String showBothName(String remarkName, String nickName) {
        String name = nickName;
        if (!TextUtils.isEmpty(remarkName)) {
            // For example, remark "ABCDEFGHIJ" with nickname "Tom" gives "ABCDEFGH...(Tom)"; an
            // empty remark returns the nickname alone, without parentheses.
            if (remarkName.length() > 8) {
                name = remarkName.substring(0, 8) + "...";
            } else {
                name = remarkName;
            }
            name = name + "(" + nickName + ")";
        }
        return name;
    }
}

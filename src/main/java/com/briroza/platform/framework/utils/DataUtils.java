/*
 * Parses text as a long and returns 0 for null, non-numeric or out-of-range input.
 */
package com.briroza.platform.framework.utils;

public class DataUtils {

    public static long isLong(String param) {

        try {
            long l = Long.parseLong(param);
            return l;
        } catch (NumberFormatException e) {
        }
        return 0;
    }
}

/*
 * Caps a count for display at 99, so 150 gives "99" while 42 or negatives pass through unchanged.
 */
package com.briroza.platform.framework.view.count;

public class CountRuleUtil {

    public static String getCountText(int count) {
        if (count > 99) {
            return String.valueOf(99);
        } else {
            return String.valueOf(count);
        }
    }
}

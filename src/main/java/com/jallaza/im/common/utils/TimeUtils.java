/*
 * Declares an empty utility class with no members or behaviour.
 */
package com.jallaza.im.common.utils;

public class TimeUtils {
}

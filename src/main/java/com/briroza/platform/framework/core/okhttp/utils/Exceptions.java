/*
 * Throws IllegalArgumentException with message formatted by String.format using args.
 */
package com.briroza.platform.framework.core.okhttp.utils;

public class Exceptions {
    public static void illegalArgument(String message, Object... args) {
        throw new IllegalArgumentException(String.format(message, args));
    }
}

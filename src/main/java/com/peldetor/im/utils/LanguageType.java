/*
 * Holds string constants for language choices: three language names and two default locale
 * prefixes.
 */
package com.peldetor.im.utils;

public class LanguageType {
    /**
     * chinese
     */
    public static final String CHINESE = "chinese";
    /**
     * taiwan
     */
    public static final String TAIWAN = "taiwan";
    /**
     * english
     */
    public static final String ENGLISH = "english";
    /**
     * 默认中文simple
     */
    public static final String DEFAULT_CHINESE = "zh-CN";
    /**
     * 默认英文simple
     */
    public static final String DEFAULT_ENGLISH = "en-";

}

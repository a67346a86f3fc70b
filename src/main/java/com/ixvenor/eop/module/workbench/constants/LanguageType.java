/*
 * String keys for the supported languages, plus default locale codes: a full tag for Chinese and a
 * prefix for English.
 */
package com.ixvenor.eop.module.workbench.constants;

public class LanguageType {
    public static final String CHINESE = "chinese";
    public static final String ENGLISH = "english";
    public static final String TAIWAN = "taiwan";
    public static final String JAPANESE = "japanese";

    public static final String DEFAULT_CHINESE = "zh-CN";
    public static final String DFAULT_ENGLISH = "en-";
}

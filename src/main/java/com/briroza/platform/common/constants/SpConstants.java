/*
 * Holds a single string key for whether the IM speaker is on.
 */
package com.briroza.platform.common.constants;

public class SpConstants {
    //当前是否是公放状态
    public static final String IM_IS_OPENED_SPEAKER = "speaker_opened";
}

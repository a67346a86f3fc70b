/*
 * Lists the video container formats a video element can carry. Each format is bound to an integer
 * code that value() returns, and Gson serialisation is handed to SIMFormatSerializer.
 */
package com.jallaza.imsdk.client.bean.message.elem.video;

import com.jallaza.imsdk.client.bean.message.SIMFormat;
import com.jallaza.imsdk.util.SIMFormatSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * @Description:    视频格式
 */
@JsonAdapter(SIMFormatSerializer.class)
public enum SIMVideoFormat implements SIMFormat {
    @SerializedName("0")
    AVI(0),

    @SerializedName("1")
    RM(1),

    @SerializedName("2")
    RMVB(2),

    @SerializedName("3")
    WMV(3),

    @SerializedName("4")
    MP4(4),

    @SerializedName("225")
    UNKNOWN(225),
    ;

    private int type = 0;

    private SIMVideoFormat(int type) {
        this.type = type;
    }

    @Override
    public int value() {
        return type;
    }

    /**
     * Scans values() one by one; a code that matches no constant, such as 5, yields UNKNOWN rather
     * than null.
     */
    public static SIMVideoFormat getType(int type) {
        for (SIMVideoFormat item : SIMVideoFormat.values()) {
            if (item.value() == type) {
                return item;
            }
        }
        return SIMVideoFormat.UNKNOWN;
    }
}

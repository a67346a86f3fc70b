/*
 * Lists the voice file formats, AMR and MP3 plus an UNKNOWN fallback, each bound to an integer
 * code from value(), with Gson serialisation handed to SIMFormatSerializer.
 */
package com.jallaza.imsdk.client.bean.message.elem.voice;

import com.jallaza.imsdk.client.bean.message.SIMFormat;
import com.jallaza.imsdk.util.SIMFormatSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * @Description:    语音文件格式
 */
@JsonAdapter(SIMFormatSerializer.class)
public enum SIMVoiceFormat implements SIMFormat{
    @SerializedName("0")
    AMR(0), // AMR
    @SerializedName("1")
    MP3(1), //MP3
    @SerializedName("225")
    UNKNOWN(225);

    private int type = 0;

    private SIMVoiceFormat(int type) {
        this.type = type;
    }

    @Override
    public int value() {
        return type;
    }

    /**
     * The Integer is unboxed for the comparison, so null throws NullPointerException. An unmatched
     * code such as 2 returns UNKNOWN, typed as SIMFormat.
     */
    public static SIMFormat getType(Integer type) {
        for (SIMVoiceFormat item : SIMVoiceFormat.values()) {
            if (item.value() == type) {
                return item;
            }
        }
        return SIMVoiceFormat.UNKNOWN;
    }
}

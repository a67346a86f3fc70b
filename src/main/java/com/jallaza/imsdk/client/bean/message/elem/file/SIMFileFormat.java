/*
 * Maps file kinds to integer codes for messages. Each constant stores its code, value() returns
 * it, and getType turns a code back into a constant. Gson annotations attach SIMFormatSerializer
 * and a serialized name to each constant.
 */
package com.jallaza.imsdk.client.bean.message.elem.file;

import com.jallaza.imsdk.client.bean.message.SIMFormat;
import com.jallaza.imsdk.util.SIMFormatSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 文件消息类型
 */
@JsonAdapter(SIMFormatSerializer.class)
public enum SIMFileFormat implements SIMFormat {
    @SerializedName("0")
    TXT(0),
    @SerializedName("1")
    WORD(1),
    @SerializedName("2")
    EXCEL(2),
    @SerializedName("3")
    JPEG(3),
    @SerializedName("4")
    PDF(4),
    @SerializedName("5")
    PPT(5),
    @SerializedName("6")
    RAR(6),
    @SerializedName("7")
    HTML(7),
    @SerializedName("8")
    MP4(8),
    @SerializedName("9")
    MP3(9),
    @SerializedName("10")
    MIND(10),
    @SerializedName("11")
    AI(11),
    @SerializedName("12")
    PSD(12),
    @SerializedName("20")
    FOLDER(20),
    @SerializedName("30")
    ONLINE_FILE(30),
    @SerializedName("225")
    UNKNOWN(255);

    private int type = 0;

    SIMFileFormat(int i) {
        this.type = i;
    }

    @Override
    public int value() {
        return this.type;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose stored code equals
     * the argument. Any unmatched code falls back to UNKNOWN: getType(13) returns UNKNOWN, while
     * getType(20) returns FOLDER.
     */
    public static SIMFileFormat getType(int value) {
        for (SIMFileFormat e : values()) {
            if (e.value() == value) {
                return e;
            }
        }
        return UNKNOWN;
    }

}

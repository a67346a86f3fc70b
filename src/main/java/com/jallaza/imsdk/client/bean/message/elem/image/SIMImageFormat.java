/*
 * Maps image encodings to integer codes. value() returns a constant's code, getType resolves a
 * code back, and the same Gson adapter is used as in the other format enums.
 */
package com.jallaza.imsdk.client.bean.message.elem.image;

import com.jallaza.imsdk.client.bean.message.SIMFormat;
import com.jallaza.imsdk.util.SIMFormatSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 图片类型
 */
@JsonAdapter(SIMFormatSerializer.class)
public enum SIMImageFormat implements SIMFormat {
    @SerializedName("0")
    JPG(0),
    @SerializedName("1")
    PNG(1),
    @SerializedName("225")
    UNKNOWN(225);

    private int type = 0;

    SIMImageFormat(int i) {
        this.type = i;
    }

    @Override
    public int value() {
        return this.type;
    }


    /**
     * Returns the first constant whose code matches the argument; unmatched codes, such as 2,
     * resolve to UNKNOWN (225).
     */
    public static SIMImageFormat getType(int value) {
        for (SIMImageFormat e : values()) {
            if (e.value() == value) {
                return e;
            }
        }
        return UNKNOWN;
    }

}

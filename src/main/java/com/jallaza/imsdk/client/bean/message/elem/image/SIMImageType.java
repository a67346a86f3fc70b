/*
 * Codes which version of an image a SIMImage describes (original, large or thumbnail), with each
 * constant's integer exposed through value().
 */
package com.jallaza.imsdk.client.bean.message.elem.image;

import com.jallaza.imsdk.client.bean.message.SIMFormat;
import com.jallaza.imsdk.util.SIMFormatSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * @Description: 图片带的格式
 */
@JsonAdapter(SIMFormatSerializer.class)
public enum SIMImageType implements SIMFormat {
    //原图
    @SerializedName("0")
    Original(0),

    //大图
    @SerializedName("1")
    Large(1),

    //缩略图
    @SerializedName("2")
    Thumb(2);

    private int type = 0;

    SIMImageType(int i) {
        this.type = i;
    }

    @Override
    public int value() {
        return this.type;
    }

    /**
     * Instance method, so a constant is needed to call it. It unboxes aType for each comparison,
     * so a null argument throws NullPointerException, and an unmatched code such as 5 yields
     * Original.
     */
    public SIMFormat getType(Integer aType) {
        SIMImageType[] elems = SIMImageType.values();
        for (SIMFormat e : elems) {
            if (e.value() == aType) {
                return e;
            }
        }
        return Original;
    }
}

/*
 * Message security level. Gson serializes it as "0" or "1", and value() returns the same number.
 */
package com.jallaza.imsdk.client.bean.message;

import com.google.gson.annotations.SerializedName;

public enum SIMSecType {
    @SerializedName("0")
    NORMAL(0),
    @SerializedName("1")
    PRIVATE(1);

    private int type = 0;

    SIMSecType(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }

}

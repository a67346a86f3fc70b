/*
 * Terminal kinds with integer codes. Gson writes each constant as its code string through
 * SerializedName, and getType maps an int back to a constant.
 */
package com.jallaza.imsdk.client.bean;

import com.google.gson.annotations.SerializedName;

public enum  SIMTerminalType {
    @SerializedName("0")
    MOBILE(0),

    @SerializedName("1")
    PC_WEB(1),

    @SerializedName("2")
    CAR(2),

    @SerializedName("3")
    TV(3),
    ;

    int value;

    SIMTerminalType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    // Unknown codes fall back to MOBILE
    public static SIMTerminalType getType(int code) {
        // Linear scan in declaration order; code 3 matches TV on the fourth pass.
        for (SIMTerminalType type : values()) {
            if (code == type.getValue()) {
                return type;
            }
        }
        return MOBILE;
    }
}

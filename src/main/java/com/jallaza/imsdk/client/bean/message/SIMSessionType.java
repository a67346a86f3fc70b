/*
 * Conversation kinds with their wire numbers. Gson uses the tag strings, while getType() converts
 * a raw int and falls back to P2P.
 */
package com.jallaza.imsdk.client.bean.message;

import com.google.gson.annotations.SerializedName;

/**
 * 会话类型
 */
public enum SIMSessionType {

    /**
     * 单聊
     */
    @SerializedName("0")
    P2P(0),

    /**
     * 群聊
     */
    @SerializedName("1")
    GROUP(1),

    /**
     * 订阅号
     */
    @SerializedName("2")
    SUBSCRIBE(2),

    /**
     * 订阅号盒子
     */
    @SerializedName("10")
    SUBSCRIBE_BOX(10),
    /**
     * The lone semicolon ends the constant list after the trailing comma.
     */
    ;

    private int type = 0;

    SIMSessionType(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }

    public static SIMSessionType getType(int value) {
        for (SIMSessionType type :
                SIMSessionType.values()) {
            if (type.value() == value) {
                return type;
            }
        }
        // Any unlisted value is treated as one-to-one chat, so getType(5) and getType(0) both
        // return P2P.
        return P2P;
    }

}

/*
 * Lists the channels a received message can come from, each with a stable integer code.
 */
package com.jallaza.imsdk.client.bean.message;

/**
 * 消息获取渠道
 */
public enum SIMChannelType {
    /**
     * 在线实时消息
     */
    ONLINE(0),
    /**
     * 历史消息
     */
    HISTORY(1),
    /**
     * 从会话中获取的消息
     */
    RECENT(2),
    /**
     * 刷新的消息
     */
    REFRESH(3);

    private int value;

    SIMChannelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants for a matching code. An unknown code such as 7 falls back to ONLINE
     * instead of null.
     */
    public static SIMChannelType getChannelType(int type) {
        for (SIMChannelType channelType : values()) {
            if (channelType.value == type) {
                return channelType;
            }
        }
        return ONLINE;
    }


}

/*
 * Kinds of recent-message query, each bound to an integer code.
 */
package com.jallaza.imsdk.client.bean.offline;

/**
 * @Description:    查询最近消息的类型
 */
public enum SIMRecentQueryType {
    SINGLE(0),    //单聊
    GROUP(1),     //群聊
    CMD(2);       // 指令来源消息
    int type;

    SIMRecentQueryType(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }

    /**
     * Scans values() one by one; an unmatched code such as 7 falls back to SINGLE, since there is
     * no unknown constant.
     */
    public static SIMRecentQueryType getType(int type) {
        for (SIMRecentQueryType item : SIMRecentQueryType.values()) {
            if (item.value() == type) {
                return item;
            }
        }
        return SIMRecentQueryType.SINGLE;
    }
}

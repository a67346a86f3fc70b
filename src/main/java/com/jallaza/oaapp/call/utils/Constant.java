/*
 * Call limits: a room holds 2 to 8 members, and MINUTE_IN_MILLI is the invitation expiry span.
 */
package com.jallaza.oaapp.call.utils;

public class Constant {
    /**
     * 聊天room中，最大人数
     */
    public static final int ROOM_MAX_MEMBERS_NUM = 8;
    /**
     * 聊天room中，最小人数
     */
    public static final int ROOM_MIN_MEMBERS_NUM = 2;
    /**
     * 1分钟
     */
    public static final long MINUTE_IN_MILLI = 60L * 1000L;
}

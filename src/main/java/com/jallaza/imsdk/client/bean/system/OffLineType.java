/*
 * Maps integer offline codes to named reasons, and get turns a received code back into a constant.
 */
package com.jallaza.imsdk.client.bean.system;

public enum OffLineType {
    /**
     * 多端登录
     */
    MULTI_TERMINAL(0),
    /**
     * 被踢下线，或者版本不一致
     */
    KICK_OFF(1),
    /**
     * 被PC下发指令踢下线
     */
    KICK_PC(2),
    /**
     * 用户修改密码
     */
    CHANGE_PASS_WORD(3),
    /**
     * 用户登录设备被管理员禁止登陆
     */
    FORBIDDEN(4),
    /**
     * 未知
     */
    UNKNOWN(0XE1);

    private int type;

    OffLineType(int type) {
        this.type = type;
    }

    public int value(){
        return type;
    }

    /**
     * Linear search over all constants; a code that matches none, such as 7, returns UNKNOWN,
     * while 0 returns MULTI_TERMINAL.
     */
    public static OffLineType get(int value) {
        for (OffLineType type : values()) {
            if (type.value() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

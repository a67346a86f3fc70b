/*
 * Maps the message-type numbers used on the wire to constants. Gson reads and writes the
 * @SerializedName strings, while code holding a raw int uses getType() and value(). Each tag
 * string equals the number passed to the constructor, so both paths agree. The constants are not
 * in numeric order. Codes from 20000 up are notifications, and any such code that isn't listed
 * still resolves to UNKNOWN_NOTIFY rather than UNKNOWN.
 */
package com.jallaza.imsdk.client.bean.message;

import com.google.gson.annotations.SerializedName;

/**
 * 消息类型
 */
public enum SIMMsgType {
    /**
     * 默认未知通知消息类型
     */
    @SerializedName("-2")
    UNKNOWN_NOTIFY(-2),

    /**
     * 默认未知消息类型
     */
    @SerializedName("-1")
    UNKNOWN(-1),

    /**
     * 文本消息
     */
    @SerializedName("0")
    TXT(0),

    /**
     * 图片消息
     */
    @SerializedName("1")
    IMAGE(1),

    /**
     * 语音消息
     */
    @SerializedName("2")
    VOICE(2),

    /**
     * 视频消息
     */
    @SerializedName("3")
    VIDEO(3),

    /**
     * 文件消息
     */
    @SerializedName("4")
    FILE(4),

    /**
     * 阅读回执消息
     */
    @SerializedName("5")
    READ(5),

    /**
     * 撤回消息
     */
    @SerializedName("6")
    REVOKE(6),

    /**
     * 删除消息
     */
    @SerializedName("7")
    DELETE(7),

    /**
     * 合并消息
     */
    @SerializedName("8")
    COMBINE(8),

    /**
     * 云盘
     */
    @SerializedName("16")
    NET_DISK(16),

    /**
     * 表情
     */
    @SerializedName("11")
    EXPRESSION(11),

    /**
     * 转赠红包消息
     */
    @SerializedName("15")
    REDPACKET(15),

    /**
     * 红包已领取消息
     */
    @SerializedName("14")
    REDPACKET_CLICK(14),

    /**
     * 系统通知消息
     */
    @SerializedName("500")
    CMD(500),

    /**
     * 自定义消息
     */
    @SerializedName("10000")
    CUSTOM(10000),

    /**
     * 群已加入通知消息
     */
    @SerializedName("20001")
    GROUP_JOIN(20001),

    /**
     * 创建群通知消息
     */
    @SerializedName("20000")
    GROUP_CREATE(20000),

    /**
     * 主动退群通知消息
     */
    @SerializedName("20002")
    GROUP_QUIT(20002),

    /**
     * 群移除成员通知消息
     */
    @SerializedName("20003")
    GROUP_REMOVE_MEMBER(20003),

    /**
     * 群信息修改通知消息
     */
    @SerializedName("20006")
    GROUP_MODIFY_GROUPINFO(20006),

    /**
     * 群公告修改通知消息
     */
    @SerializedName("20007")
    GROUP_EVENT_DESC(20007),

    /**
     * 群邀请开关通知消息
     */
    @SerializedName("20008")
    GROUP_INVITE_TOGGLE(20008),

    /**
     * 群@开关通知消息
     */
    @SerializedName("20009")
    GROUP_AT_TOGGLE(20009),

    /**
     * 群成员权限修改通知消息
     */
    @SerializedName("20005")
    GROUP_CHANGE_ROLE(20005),

    /**
     * 群被解散通知消息
     */
    @SerializedName("30002")
    SYSTEM_DISBAND_GROUP(30002),

    /**
     * 被群成员权限群主踢出群通知消息
     */
    @SerializedName("30001")
    SYSTEM_REMOVED(30001),

    /**
     * 退群系统通知消息
     */
    @SerializedName("30003")
    SYSTEM_QUIT(30003),

    /**
     * 红包被领取通知消息
     */
    @SerializedName("20103")
    REDPACKET_RECEIVE_NOTICE(20103),

    /**
     * 红包被领完通知消息
     */
    @SerializedName("20104")
    REDPACKET_FINISH_NOTICE(20104),

    /**
     * 红包过期通知消息
     */
    @SerializedName("20105")
    REDPACKET_OVERDUE_NOTICE(20105),

    /**
     * 群成员全成员禁言通知消息
     */
    @SerializedName("20010")
    GROUP_ALL_FORBID(20010),

    /**
     * 群成员普通成员禁言相关通知消息
     */
    @SerializedName("20011")
    GROUP_MEMBER_FORBID(20011);

    /**
     * Set once by the constructor and returned by value(). The initializer is always overwritten.
     */
    private int type = 0;

    SIMMsgType(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }

    /**
     * Scans values() in declaration order, which allocates a new array on each call. Every code is
     * unique, so order doesn't change the result.
     */
    public static SIMMsgType getType(int value) {
        for (SIMMsgType type :
                SIMMsgType.values()) {
            if (type.value() == value) {
                return type;
            }
        }
        // Fallback for unlisted codes. For example, getType(20012) and getType(30004) give
        // UNKNOWN_NOTIFY, while getType(9) and getType(-5) give UNKNOWN. A listed code such as -2
        // is matched in the loop first.
        return value >= 20000 ? UNKNOWN_NOTIFY : UNKNOWN;
    }
}

package com.jallaza.imsdk.client.bean.group;

/**
 * 说明：入群邀请确认方式
 */
public enum InviteType {
    /**
     * 入群邀请需要确认
     */
    NEED_CONFIRM,
    /**
     * 入群邀请不需要确认
     */
    NO_NEED_CONFIRM,
}

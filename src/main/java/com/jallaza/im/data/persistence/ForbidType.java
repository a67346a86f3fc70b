/*
 * Lists the three speaking states described on each constant.
 */
package com.jallaza.im.data.persistence;

public enum ForbidType {
    /**
     * 正常，可发言可编辑，已取消发言
     */
    NORMAL,
    /**
     * 不可发言不可编辑，发送消息无显示，未取消发言
     */
    FORBID,
    /**
     * 不可发言可编辑，正常发送，已发言
     */
    SAY
}

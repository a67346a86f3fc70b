/*
 * Offline reasons reported upward; unlike OffLineType these constants carry no integer code, so
 * only their names and ordinals tell them apart.
 */
package com.jallaza.imsdk.client.bean.system;

public enum SIMOffLineType {
    // 离线状态

    /**
     * 被踢下线，或者版本不一致
     */
    KICK_OFF,


    /**
     * 用户修改密码
     */
    CHANGE_PASS_WORD,


    /**
     * 用户登录设备被管理员禁止登陆
     */
    FORBIDDEN,

    /**
     * 账号已经登出
     */
    ACCOUNT_ERROR,

    /**
     * 未知
     */
    UNKNOWN,

    /**
     * 车机被PC踢/或账号在车端第⼆次登录被踢出
     */
    CAR_KICK,

    /**
     * 多个电视登录账号,只支持一个终端
     */
    TV_KICK


}

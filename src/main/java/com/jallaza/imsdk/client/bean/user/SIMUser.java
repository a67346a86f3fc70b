package com.jallaza.imsdk.client.bean.user;

import lombok.Data;

/**
 * Description : IM登录用户(模拟用户)
 * <p>
 * PackageName : com.jallaza.imsdk.client.bean.user
 */

@Data
public class SIMUser {
    /**
     * 注册时的平台ID
     */
    String appId;

    /**
     * 用户id
     */
    long userId;

    /**
     * 用户账号，如手机号
     */
    String account;

    /**
     * 用户昵称
     */
    String userNickname;

    /**
     * 用户头像
     */
    String avatar;

    /**
     * 创建时间
     */
    String createTime;

    /**
     * 账号状态 0:正常，1:限制登录，2：账号信息错误；3,账号禁用
     */
    int userStatus;

    /**
     * 能否超级登录
     */
    String definition;

}

package com.jallaza.imsdk.client.bean.group;

import lombok.Data;

/**
 * 群成员
 */
@Data
public class SIMGroupMember {
    /** ID */
    long id;
    /** 群组id */
    long groupId;
    /** 成员IM账号 */
    String userId;
    /** 成员昵称 */
    String nickname;
    /** 成员头像 */
    String avatar;
    /** 群角色 */
    SIMGroupRole role;
    /** 成为群主的时间 */
    String beOwnerTime;
    /** 禁言类型 */
    int forbidType;
    /** 禁言时长/ms */
    long forbidTime;
    /** 禁言开始时间/ms */
    long forbidStartTime;
}

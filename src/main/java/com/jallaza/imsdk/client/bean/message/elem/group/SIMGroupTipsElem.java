package com.jallaza.imsdk.client.bean.message.elem.group;

import com.jallaza.imsdk.client.bean.group.SIMGroupRole;
import com.jallaza.imsdk.client.bean.group.tip.SIMGroupTipsForMember;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 群提示消息（建群、入群、退群、移除成员、角色变更、资料变更、开关、禁言及解散等）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SIMGroupTipsElem extends SIMElem {
    /**
     * 操作人的 ID
     */
    String opUserAccount;
    /**
     * 操作人的昵称
     */
    String opUserName;
    String groupId;
    String groupName;
    /**
     * 被操作的成员
     */
    List<SIMGroupTipsForMember> members;
    /**
     * 被操作成员的账号（无 members 时使用）
     */
    List<String> userIds;
    /**
     * 被操作成员的账号，用于判断退群/移出是否与自己有关
     */
    List<String> mgrList;
    /**
     * 被邀请成员的姓名
     */
    String userNames;
    /**
     * 变更后的角色
     */
    SIMGroupRole role;
    int joinType;
    int createType;
    int quitType;
    /**
     * 是否由人操作（而非系统）
     */
    boolean isHuman;
    /**
     * 变更的群资料项，0 为群名称
     */
    List<Integer> groupDetailChangedKeys;
    /**
     * 开关状态
     */
    int toggle;
    /**
     * 禁言时长/ms
     */
    long forbidTime;
    /**
     * 禁言开始时间/ms
     */
    long forbidStartTime;
}

package com.jallaza.imsdk.client.bean.group;

import lombok.Data;

/**
 * 群搜索结果
 */
@Data
public class SIMSearchGroupInfo {
    /** 群组id */
    String groupId;
    /** 群名称 */
    String groupName;
    /** 群名称（高亮） */
    String groupNameHighlight;
    /** 群头像 */
    String groupAvatar;
    /** 群人数 */
    int membersNum;
    /** 群组类型 */
    int groupType;
    /** 命中的成员姓名 */
    String userName;
    /** 命中的成员姓名（高亮） */
    String userNameHighlight;
    /** 命中的成员头像 */
    String userAvatar;
    /** 命中的成员手机号 */
    String mobile;
}

package com.jallaza.im.data.persistence;

import lombok.Data;

/**
 * One hit of the server-side group search: the group, and the member whose name or mobile matched.
 */
@Data
public class SearchGroupResult {
    private String groupId;
    private String groupName;
    private String groupNameHighlight;
    private String groupAvatar;
    private int membersNum;
    private int groupType;
    private String userName;
    private String userNameHighlight;
    private String userAvatar;
    private String petName;
    private String mobile;
}
